/*
 * Enchantment, read from the attacker's func_184614_ca stack, that curses whatever it damages. The
 * target gets two KaliaStylePotion effects, and a repeating task starts that drains health for up
 * to 100 runs. Each run's drain grows with the run count and is based on the final damage amount
 * seen at LOWEST priority, so reductions made by earlier handlers are already included. When the
 * next drain would bring health to zero or below, the task deals one last hit through the original
 * source and stops.
 */
package pers.roinflam.kaliastyle.enchantment.recollect;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 注定咒死
 *
 */
@Mod.EventBusSubscriber
public class EnchantmentDoomedDeath extends Enchantment {

    public EnchantmentDoomedDeath(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        // Registers as "doomed_death" and appends the instance to
        // KaliaStyleEnchantments.ENCHANTMENTS.
        EnchantmentUtil.registerEnchantment(this, "doomed_death");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.DOOMED_DEATH;
    }

    /**
     * 生物受到伤害时触发
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent evt) {
        // The cast to EntityLivingBase on the next lines relies on the instanceof check here;
        // client-side calls also return.
        if (evt.getEntity().field_70170_p.field_72995_K || !(evt.getSource().func_76364_f() instanceof EntityLivingBase)) {
            return;
        }

        EntityLivingBase hurter = evt.getEntityLiving();
        EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();

        if (attacker.func_184614_ca() == null) {
            return;
        }

        int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(),
                attacker.func_184614_ca());

        if (bonusLevel <= 0) {
            return;
        }

        // DOOMED_DEATH_BURNING lasts 105 ticks and DOOMED_DEATH lasts 200 ticks, both at amplifier
        // 0; each new hit calls func_70690_d again.
        hurter.func_70690_d(new PotionEffect(KaliaStylePotion.DOOMED_DEATH_BURNING, 105, 0));
        hurter.func_70690_d(new PotionEffect(KaliaStylePotion.DOOMED_DEATH, 200, 0));

        // Captured once, so later changes to the event's amount do not affect the drain.
        float hurtDamage = evt.getAmount();

        // The counter belongs to this anonymous task, so every enchanted hit starts its own
        // independent drain and repeated hits stack.
        new SynchronizationTask(5, 1) {
            private int tick = 0;

            @Override
            public void run() {
                // Stops after the 100th run, or as soon as func_70089_S() is false.
                if (++tick > 100 || !hurter.func_70089_S()) {
                    cancel();
                    return;
                }

                // Example: hurtDamage 10 and current health 20 give (5 + 1) / 100 = 0.06; at tick
                // 1 this becomes 0.06*0.3 + 0.06*1/50*0.7 = 0.01884, at tick 50 it is 0.06, and at
                // tick 100 it is 0.102.
                float damage = (float) ((hurtDamage * 0.5  + hurter.func_110143_aJ() * 0.05) / 100);

                damage = (float) (damage * 0.3 + damage * tick / 50F * 0.7);

                // The 1.1 margin keeps func_70606_j from ever lowering health to zero; the final
                // amount goes through func_70097_a instead, so it is handled as a normal hit.
                if (hurter.func_110143_aJ() - damage * 1.1 > 0) {
                    hurter.func_70606_j(hurter.func_110143_aJ() - damage);
                } else {
                    hurter.field_70172_ad = 0;
                    hurter.func_70097_a(evt.getSource().func_76348_h().func_76359_i(),
                            (float) (damage * 1.1));
                    cancel();
                }
            }
        }.start();
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        return 38;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        // 38 doubled gives 76 at every level.
        return func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public int func_77325_b() {
        return 1;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Any enchantment in KaliaStyleEnchantments.RECOLLECT cannot be combined with this one.
        return !KaliaStyleEnchantments.RECOLLECT.contains(ench);
    }

    @Override
    public int func_77319_d() {
        return 1;
    }
}
