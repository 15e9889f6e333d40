/*
 * Defines a single-level enchantment that rewards a kill. Its lowest-priority LivingDeathEvent
 * handler takes the func_76364_f entity of the source as the killer. That killer must be living,
 * not the entity that died, pass func_70089_S, and hold a func_184614_ca stack with this
 * enchantment. The handler then calls func_70691_i on the killer with 10% of the dead entity's
 * func_110138_aP. For an EntityPlayer it also raises the FoodStats value by 2. func_77326_a
 * returns false for any member of KaliaStyleEnchantments.RECOLLECT.
 */
package pers.roinflam.kaliastyle.enchantment.recollect;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.FoodStats;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 亵神：我不信鬼，我信自己的刀
 **/
@Mod.EventBusSubscriber
public class EnchantmentBlasphemy extends Enchantment {

    public EnchantmentBlasphemy(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "blasphemy");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.BLASPHEMY;
    }

    // 亵神效果
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDeath(LivingDeathEvent evt) {
        if ((!evt.getEntity().field_70170_p.field_72995_K) && (evt.getSource().func_76364_f() instanceof EntityLivingBase)) {
            EntityLivingBase killer = (EntityLivingBase) evt.getSource().func_76364_f();
            EntityLivingBase deader = evt.getEntityLiving();
            // The equals check skips an entity credited with its own death, and func_70089_S must
            // still hold for the killer.
            if (killer.func_70089_S() && !evt.getEntityLiving().equals(killer)) {
                if (killer.func_184614_ca() != null) {
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), killer.func_184614_ca());
                    if (bonusLevel > 0) {
                        // For example, a dead entity with func_110138_aP 40 gives
                        // func_70691_i(4.0).
                        killer.func_70691_i((float) (deader.func_110138_aP() * 0.10));
                        if (killer instanceof EntityPlayer) {
                            EntityPlayer entityPlayer = (EntityPlayer) killer;
                            FoodStats foodStats = entityPlayer.func_71024_bL();
                            // The value is capped at 20: 19 becomes 20, not 21. Only the value
                            // read by func_75116_a is written back through func_75114_a.
                            foodStats.func_75114_a(Math.min(foodStats.func_75116_a() + 2, 20));
                        }
                    }
                }
            }
        }
    }

    @Override
    public int func_77319_d() {
        return 1;
    }

    @Override
    public int func_77325_b() {
        return 1;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // The minimum is 38 for every level, and func_77317_b doubles it to 76.
        return 38;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        return !KaliaStyleEnchantments.RECOLLECT.contains(ench);
    }

}
