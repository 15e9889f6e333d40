// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.FoodStats;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public abstract class EntityPlayer extends EntityLivingBase {
    private final FoodStats foodStats = new FoodStats();
    private boolean creative;

    public EntityPlayer(World worldIn) {
        super(worldIn);
    }

    /** getFoodStats() */
    public FoodStats func_71024_bL() {
        return foodStats;
    }

    /** isCreative() */
    public boolean func_184812_l_() {
        return creative;
    }

    /** The host's stand-in for the game mode. */
    public void setCreative(boolean creativeIn) {
        creative = creativeIn;
    }

    /** A creative player takes only damage that can harm in creative. */
    @Override
    public boolean func_180431_b(DamageSource source) {
        return creative && !source.func_76357_e();
    }

    /** onUpdate(): the player's tick sits between PlayerTickEvent START and END. */
    @Override
    public void func_70071_h_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.func_70071_h_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
