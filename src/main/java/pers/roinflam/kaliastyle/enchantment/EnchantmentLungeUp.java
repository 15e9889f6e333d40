/*
 * Boosts a hit whose func_76364_f is a living attacker that passes func_70051_ag and holds this
 * enchantment in its func_184614_ca stack. Damage grows by 15% per level, the attacker gets
 * func_70031_b(false) and a short potion effect, and a delayed SynchronizationTask sets the
 * victim's field_70181_x from a Forge knockback event. The damage change applies at once, while
 * the vertical value is written later by the task. It excludes OFFER_SWORD.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

@Mod.EventBusSubscriber
public class EnchantmentLungeUp extends Enchantment {

    public EnchantmentLungeUp(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "lunge_up");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.LUNGE_UP;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent evt) {
        if (evt.getEntity().field_70170_p.field_72995_K)
            return;
        // func_76364_f must itself be an EntityLivingBase; any other immediate source is ignored.
        if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
            final EntityLivingBase hurter = evt.getEntityLiving();
            final EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
            if (attacker.func_70051_ag() && attacker.func_184614_ca() != null) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                if (bonusLevel > 0) {
                    attacker.func_70031_b(false);
                    // Duration is 10 ticks with amplifier 6.
                    attacker.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 10, 6));
                    // hurter, attacker and bonusLevel are captured by the anonymous task and used
                    // when it runs, not at hit time.
                    new SynchronizationTask(5) {
                        @Override
                        public void run() {
                            // Skipped when the attacker no longer passes func_70089_S; the hurter
                            // is not checked.
                            if (attacker.func_70089_S()) {
                                // Strength is bonusLevel * 0.3f, e.g. 0.9 at level 3;
                                // ForgeHooks.onLivingKnockBack fires LivingKnockBackEvent with
                                // zero x and z ratios and returns it, so other listeners may
                                // change or cancel it.
                                LivingKnockBackEvent livingKnockBackEvent = ForgeHooks.onLivingKnockBack(hurter, attacker, bonusLevel * 0.3f, 0d, 0d);
                                if (!livingKnockBackEvent.isCanceled()) {
                                    // The possibly modified strength is assigned to the hurter's
                                    // field_70181_x, replacing its value rather than adding to it.
                                    hurter.field_70181_x = livingKnockBackEvent.getStrength();
                                }
                            }
                        }
                    }.start();
                    // New amount is amount * (1 + bonusLevel * 0.15); 10 at level 2 becomes 13.
                    evt.setAmount((float) (evt.getAmount() + (evt.getAmount() * bonusLevel * 0.15)));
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
        return 3;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Level 1 gives 15 and level 3 gives 25; func_77317_b doubles them.
        return 15 + (enchantmentLevel - 1) * 5;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.OFFER_SWORD);
    }

}
