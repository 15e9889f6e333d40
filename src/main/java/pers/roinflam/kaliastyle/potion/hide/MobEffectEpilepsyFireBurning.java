/*
 * Keeps every client's flame overlay in step with a hidden effect. While an entity has it, the
 * server sends its entity id, flagged true, to every online player on each tick. When the effect
 * is removed or expires, or a player dies, the same id is sent flagged false. Each client keeps
 * the set of flagged ids and draws a yellow flame over those entities, and in first person for the
 * local player.
 */
package pers.roinflam.kaliastyle.potion.hide;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.event.entity.living.PotionEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pers.roinflam.kaliastyle.KaliaStyle;
import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.network.NetworkRegistryHandler;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;
import pers.roinflam.kaliastyle.utils.util.PotionUtil;

/**
 * Subscribes its static handlers to the Forge event bus; its instance is the registered effect
 * itself.
 */
@Mod.EventBusSubscriber
public class MobEffectEpilepsyFireBurning extends Potion {

    /**
     * Two flame texture layers; the entity overlay uses both, while the first-person overlay uses
     * only the second.
     */
    private static final String ICON_NAME_0 = KaliaStyle.MOD_ID + ":blocks/yellow_flame_layer_0";
    private static final String ICON_NAME_1 = KaliaStyle.MOD_ID + ":blocks/yellow_flame_layer_1";

    public MobEffectEpilepsyFireBurning(boolean isBadEffectIn, int liquidColorIn) {
        super(isBadEffectIn, liquidColorIn);
        // Register: name.
        PotionUtil.registerPotion(this, "epilepsy_fire_burning");
        // Register: potion.
        KaliaStylePotion.POTIONS.add(this);
    }

    /**
     * Returns the shared registered instance, so the static handlers can compare an event's effect
     * with it.
     */
    public static Potion getPotion() {
        return KaliaStylePotion.EPILEPSY_FIRE_BURNING;
    }

    /**
     * Lowest priority makes this run after the higher-priority subscribers to the same removal
     * event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPotionRemove(PotionEvent.PotionRemoveEvent evt) {
        if (evt.getPotion().equals(getPotion())) {
            EntityLivingBase entityLivingBase = evt.getEntityLiving();
            // The server is null when the world has none, so nothing is sent.
            MinecraftServer minecraftServer = entityLivingBase.field_70170_p.func_73046_m();
            if (minecraftServer != null) {
                for (EntityPlayer entityPlayer : minecraftServer.func_184103_al().func_181057_v()) {
                    NetworkRegistryHandler.EpilepsyFireBurning.sendClientCustomPacket(entityPlayer, entityLivingBase.func_145782_y(), false);
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPotionExpiry(PotionEvent.PotionExpiryEvent evt) {
        // Expiry events carry the whole effect instance, so its potion is taken from it before the
        // comparison.
        if (evt.getPotionEffect().func_188419_a().equals(getPotion())) {
            EntityLivingBase entityLivingBase = evt.getEntityLiving();
            MinecraftServer minecraftServer = entityLivingBase.field_70170_p.func_73046_m();
            if (minecraftServer != null) {
                for (EntityPlayer entityPlayer : minecraftServer.func_184103_al().func_181057_v()) {
                    NetworkRegistryHandler.EpilepsyFireBurning.sendClientCustomPacket(entityPlayer, entityLivingBase.func_145782_y(), false);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent evt) {
        // Runs only on the logical server, once per tick in the END phase, so packets go out once
        // per player per tick.
        if (!evt.player.field_70170_p.field_72995_K) {
            if (evt.phase.equals(TickEvent.Phase.END)) {
                EntityLivingBase entityLivingBase = evt.player;
                // Clear the flame overlay once the player is dead.
                if (!entityLivingBase.func_70089_S()) {
                    MinecraftServer minecraftServer = entityLivingBase.field_70170_p.func_73046_m();
                    if (minecraftServer != null) {
                        for (EntityPlayer entityPlayer : minecraftServer.func_184103_al().func_181057_v()) {
                            NetworkRegistryHandler.EpilepsyFireBurning.sendClientCustomPacket(entityPlayer, entityLivingBase.func_145782_y(), false);
                        }
                    }
                }
            }
        }
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Specials.Post evt) {
        EntityLivingBase entityLivingBase = evt.getEntity();
        // The id set is filled only by the server's packets, so an entity is drawn burning only
        // after a true packet has reached this client.
        if (NetworkRegistryHandler.EpilepsyFireBurning.getEntitiesID().contains(entityLivingBase.func_145782_y())) {
            // The event's position is already interpolated by the partial tick and relative to
            // the view, so the flame is drawn right there, from the entity's feet up.
            double posX = evt.getX();
            double posY = evt.getY();
            double posZ = evt.getZ();
            // Draw the yellow flame overlay on the entity.
            EntityUtil.renderEntityOnFire(entityLivingBase, posX, posY, posZ, ICON_NAME_0, ICON_NAME_1);
        }
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onRenderSpecificHand(RenderSpecificHandEvent evt) {
        // Checks the local player's own id, so the hand overlay appears only when this client's
        // player is flagged.
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
        if (NetworkRegistryHandler.EpilepsyFireBurning.getEntitiesID().contains(player.func_145782_y())) {
            // Draw the yellow flame overlay in first person.
            EntityUtil.renderFireInFirstPerson(ICON_NAME_1);
        }
    }

    @Override
    public void func_76394_a(EntityLivingBase entityLivingBaseIn, int amplifier) {
        // Called on every tick the effect is active, so each online player gets the true flag
        // again each tick, including players who join while it lasts.
        MinecraftServer minecraftServer = entityLivingBaseIn.field_70170_p.func_73046_m();
        if (minecraftServer != null) {
            for (EntityPlayer entityPlayer : minecraftServer.func_184103_al().func_181057_v()) {
                NetworkRegistryHandler.EpilepsyFireBurning.sendClientCustomPacket(entityPlayer, entityLivingBaseIn.func_145782_y(), true);
            }
        }
    }

    @Override
    public boolean func_76397_a(int duration, int amplifier) {
        // Always true, whatever the duration or amplifier, so the method above runs on every tick
        // rather than at an interval.
        return true;
    }

    @Override
    public boolean shouldRender(PotionEffect effect) {
        // Returns false here and in the two methods below, so the effect gets no icon or text in
        // the inventory or on the HUD.
        return false;
    }

    @Override
    public boolean shouldRenderInvText(PotionEffect effect) {
        return false;
    }

    @Override
    public boolean shouldRenderHUD(PotionEffect effect) {
        return false;
    }
}
