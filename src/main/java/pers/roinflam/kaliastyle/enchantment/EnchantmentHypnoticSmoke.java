/*
 * Defines a five-level enchantment whose static LOWEST-priority LivingDamageEvent handler may put
 * the target of a direct hit to sleep. It differs from EnchantmentHypnoticArrow in three ways: it
 * requires func_76364_f itself to be a living entity, it uses a 2 percent per level chance, and
 * its enchantability starts at 30 and grows by 10 per level. The sleep effect is applied through a
 * SynchronizationTask built with 5, and the enchantment refuses to combine with
 * KaliaStyleEnchantments.EPILEPSY_FIRE and EAT_SHIT.
 */
package pers.roinflam.kaliastyle.enchantment;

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
import pers.roinflam.kaliastyle.utils.java.random.RandomUtil;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 千里催眠烟 / Hypnotic Smoke over Thousands of Miles<br>
 * <ul>
 * <li>Direct attacks by a living entity holding the enchanted item in the main hand have a chance to put the target to sleep.<br>
 * </ul>
 * 级别 / Level：1-5<br>
 * 附魔等效度 / Equivalent Table Rate：30/40/50/60/70
 */
@Mod.EventBusSubscriber
public class EnchantmentHypnoticSmoke extends Enchantment {
    public EnchantmentHypnoticSmoke(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "hypnotic_smoke");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.HYPNOTIC_SMOKE;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent evt) {
        // Because func_76364_f must itself be living, a hit whose func_76364_f is an arrow fails
        // this test, so this handler and the one in EnchantmentHypnoticArrow never pass their type
        // checks on the same hit.
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76364_f() instanceof EntityLivingBase) {
            EntityLivingBase hurter = evt.getEntityLiving();
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
            if (attacker.func_184614_ca() != null) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                if (bonusLevel > 0) {
                    // The chance in percent is bonusLevel * 2, from 2 at level 1 to 10 at level 5.
                    if (RandomUtil.percentageChance(bonusLevel * 2))
                        new SynchronizationTask(5) {
                            @Override
                            public void run() {
                                // Uses the same effect formula as the arrow variant: bonusLevel *
                                // 3 * 20 ticks at amplifier bonusLevel - 1, so level 2 gives 120
                                // ticks at amplifier 1.
                                hurter.func_70690_d(new PotionEffect(KaliaStylePotion.SLEEPING, bonusLevel * 3 * 20, bonusLevel - 1));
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
        return 5;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Gives 30, 40, 50, 60 and 70 for levels 1 to 5, doubled by func_77317_b to 60 through
        // 140.
        return 30 + (enchantmentLevel - 1) * 10;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // The superclass check and both exclusions must all pass for the two enchantments to
        // combine.
        return super.func_77326_a(ench)
                && !ench.equals(KaliaStyleEnchantments.EPILEPSY_FIRE)
                && !ench.equals(KaliaStyleEnchantments.EAT_SHIT);
    }

}
