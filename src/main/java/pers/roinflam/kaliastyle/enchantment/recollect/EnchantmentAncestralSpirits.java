/*
 * Defines a single-level enchantment read from every stack in func_184193_aE of an entity being
 * hurt. Its low-priority LivingDamageEvent handler acts only when field_72995_K is false and the
 * source fails func_76357_e. If the summed level is positive, the amount is cut to a quarter when
 * the source passes func_82725_o. A SynchronizationTask then calls func_70691_i repeatedly with a
 * fixed share of the gap between func_110138_aP and func_110143_aJ. func_77326_a returns false for
 * any member of KaliaStyleEnchantments.RECOLLECT.
 */
package pers.roinflam.kaliastyle.enchantment.recollect;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 未传诗：祖灵
 **/
@Mod.EventBusSubscriber
public class EnchantmentAncestralSpirits extends Enchantment {

    public EnchantmentAncestralSpirits(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "ancestral_spirits");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.ANCESTRAL_SPIRITS;
    }

    // 祖灵效果
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDamage(LivingDamageEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K && !evt.getSource().func_76357_e()) {
            EntityLivingBase hurter = evt.getEntityLiving();
            int bonusLevel = 0;
            // Levels are summed over all the stacks, so two enchanted pieces give 2, and null
            // stacks are skipped.
            for (ItemStack itemStack : hurter.func_184193_aE()) {
                if (itemStack != null) {
                    bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
                }
            }
            if (bonusLevel > 0) {
                if (evt.getSource().func_82725_o()) {
                    evt.setAmount((float) (evt.getAmount() * 0.25));
                }
                if (hurter.func_70089_S()) {
                    // heal is fixed when the event fires: one twentieth of 10% of the gap. For
                    // example, func_110138_aP 20 and func_110143_aJ 12 give (8 * 0.10) / 20 = 0.04
                    // per call.
                    float heal = (float) ((hurter.func_110138_aP() - hurter.func_110143_aJ()) * 0.10 / 20);
                    // Both task arguments are 10, and tick rises by 10 per run. It heals on runs
                    // 10 through 200 and cancels when tick reaches 210, giving twenty calls, or
                    // 0.8 in the example above. It cancels sooner once func_70089_S is false, and
                    // each qualifying event starts its own task.
                    new SynchronizationTask(10, 10) {
                        private int tick = 0;

                        @Override
                        public void run() {
                            tick += 10;
                            if (tick > 200 || !hurter.func_70089_S()) {
                                cancel();
                            } else {
                                hurter.func_70691_i(heal);
                            }
                        }
                    }.start();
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
