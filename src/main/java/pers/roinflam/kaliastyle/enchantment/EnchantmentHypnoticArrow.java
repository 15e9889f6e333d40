/*
 * Defines a five-level enchantment whose static LOWEST-priority LivingDamageEvent handler may put
 * the target of an arrow to sleep. It needs func_76364_f to be an EntityArrow and func_76346_g to
 * be a living entity, and it reads the level from that entity's func_184614_ca. After a random
 * roll, it applies KaliaStylePotion.SLEEPING through a SynchronizationTask built with 5 and
 * started at once, rather than inside the event itself. Enchantability grows by 15 per level, and
 * the enchantment refuses to combine with KaliaStyleEnchantments.EMPTY_EPILEPSY_FIRE.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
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
 * 千里催眠箭 / Hypnotic Arrow over Thousands of Miles<br>
 * <ul>
 * <li>Arrows shot by an entity holding the enchanted item in the main hand have a chance to put the target to sleep.<br>
 * </ul>
 * 级别 / Level：1-5<br>
 * 附魔等效度 / Equivalent Table Rate：25/40/55/70/85
 */
@Mod.EventBusSubscriber
public class EnchantmentHypnoticArrow extends Enchantment {
    public EnchantmentHypnoticArrow(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "hypnotic_arrow");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.HYPNOTIC_ARROW;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            DamageSource damageSource = evt.getSource();
            // Both tests are needed: the arrow test picks ranged hits, and the living test makes
            // the cast on the following line hold.
            if (damageSource.func_76364_f() instanceof EntityArrow && damageSource.func_76346_g() instanceof EntityLivingBase) {
                EntityLivingBase hurter = evt.getEntityLiving();
                EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76346_g();
                // The level is read from func_184614_ca at the moment the damage lands, not when
                // the arrow was shot.
                if (attacker.func_184614_ca() != null) {
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                    if (bonusLevel > 0) {
                        // The chance in percent is bonusLevel * 3, from 3 at level 1 up to 15 at
                        // level 5.
                        if (RandomUtil.percentageChance(bonusLevel * 3))
                            new SynchronizationTask(5) {
                                @Override
                                public void run() {
                                    // The anonymous task captures hurter and bonusLevel, which the
                                    // language allows because both are effectively final. The
                                    // effect lasts bonusLevel * 3 * 20 ticks at amplifier
                                    // bonusLevel - 1; level 4 gives 240 ticks at amplifier 3.
                                    hurter.func_70690_d(new PotionEffect(KaliaStylePotion.SLEEPING, bonusLevel * 3 * 20, bonusLevel - 1));
                                }
                            }.start();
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
        return 5;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Gives 25, 40, 55, 70 and 85 for levels 1 to 5, doubled by func_77317_b to 50 through
        // 170.
        return 25 + (enchantmentLevel - 1) * 15;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.EMPTY_EPILEPSY_FIRE);
    }
}
