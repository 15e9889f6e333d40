/*
 * On impact of an arrow whose shooter holds this enchantment, lowers the arrow's func_70242_d
 * value by a quarter and schedules a SynchronizationTask that calls func_72876_a four times at
 * randomly shifted points around the arrow. The task reads the arrow's position at each run, so
 * the points follow wherever the arrow is at that moment. It excludes LORETTA_BIG_BOW and has one
 * level with a fixed enchantability.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.java.random.RandomUtil;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

@Mod.EventBusSubscriber
public class EnchantmentLorettaTrick extends Enchantment {

    public EnchantmentLorettaTrick(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "loretta_trick");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.LORETTA_TRICK;
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onProjectileImpact_Arrow(ProjectileImpactEvent.Arrow evt) {
        if (evt.getEntity().field_70170_p.field_72995_K)
            return;
        if (evt.getArrow().field_70250_c != null) {
            final EntityArrow entityArrow = evt.getArrow();
            final EntityLivingBase attacker = (EntityLivingBase) evt.getArrow().field_70250_c;
            int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
            if (bonusLevel > 0) {
                // New value is old * 0.75, so 2.0 becomes 1.5.
                entityArrow.func_70239_b(entityArrow.func_70242_d() - (entityArrow.func_70242_d() * 0.25));
                new SynchronizationTask(1, 5) {
                    // Counts runs of the task; each anonymous task owns its own counter, so
                    // simultaneous impacts do not share it.
                    private int time = 0;

                    @Override
                    public void run() {
                        // The counter goes from 1 to 4 across the four calls; on the fifth run it
                        // reaches 5, and the task cancels itself and returns before calling.
                        if (++time > 4) {
                            this.cancel();
                            return;
                        }
                        // x and z are each shifted by RandomUtil.getInt(0, 5) - 2.5 while y stays
                        // at the arrow's height; strength is 4f for an arrow with positive
                        // EntityUtil.getFire, otherwise 3f.
                        attacker.field_70170_p.func_72876_a(attacker, entityArrow.field_70165_t - 2.5 + RandomUtil.getInt(0, 5), entityArrow.field_70163_u, entityArrow.field_70161_v - 2.5 + RandomUtil.getInt(0, 5), EntityUtil.getFire(entityArrow) > 0 ? 4f : 3f, false);
                    }
                }.start();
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
        // Same value at every level, so func_77317_b always returns 70.
        return 35;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // The parent check must also pass, so LORETTA_BIG_BOW is refused in addition to whatever
        // the parent refuses.
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.LORETTA_BIG_BOW);
    }

    @Override
    public boolean func_185261_e() {
        return true;
    }

}
