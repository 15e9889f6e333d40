/*
 * Defines a five-level enchantment whose static HIGHEST-priority LivingAttackEvent handler may
 * strip one status effect from its wearer. The handler needs a living func_76346_g, a positive
 * EntityUtil.getFire and a non-empty func_70651_bq. It then sums levels over every stack from
 * func_184193_aE, rolls a chance, filters the effects and removes one chosen at random.
 * Enchantability rises by 5 per level, and the enchantment refuses to combine with
 * Enchantments.field_180310_c.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Enchantments;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.java.random.RandomUtil;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/**
 * 以火攻药 / Healing by Fire<br>
 * <ul>
 * <li>When the burning wearer is attacked by a living entity, there is a chance to remove one of its harmful status effects.<br>
 * </ul>
 * 级别 / Level：1-5<br>
 * 附魔等效度 / Equivalent Table Rate：20/25/30/35/40
 */
@Mod.EventBusSubscriber
public class EnchantmentHealingByFire extends Enchantment {
    public EnchantmentHealingByFire(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "healing_by_fire");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.HEALING_BY_FIRE;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76346_g() instanceof EntityLivingBase) {
            EntityLivingBase hurter = evt.getEntityLiving();
            // Testing fire and the effect list first skips the equipment loop for wearers that are
            // not burning or have no effects.
            if (EntityUtil.getFire(hurter) > 0 && hurter.func_70651_bq().size() > 0) {
                int bonusLevel = 0;
                // Levels add across stacks, so the sum can exceed the cap of 5 from func_77325_b.
                for (ItemStack itemStack : hurter.func_184193_aE()) {
                    if (itemStack != null)
                        bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
                }
                if (bonusLevel > 0) {
                    // The chance in percent is bonusLevel * 2.5: 2.5 at level 1, 12.5 at level 5,
                    // and higher when several stacks add up.
                    if (RandomUtil.percentageChance(bonusLevel * 2.5)) {
                        // Only harmful, non-instant, visible effects can be removed
                        List<PotionEffect> potionEffects = new ArrayList<>(hurter.func_70651_bq());
                        // removeIf runs on the new ArrayList, so the collection from func_70651_bq
                        // is left as it was. An entry is dropped when func_76398_f is false,
                        // func_76403_b is true or shouldRender is false.
                        potionEffects.removeIf(potionEffect -> !potionEffect.func_188419_a().func_76398_f() || potionEffect.func_188419_a().func_76403_b()
                                || !potionEffect.func_188419_a().shouldRender(potionEffect));
                        // When every effect is filtered out, the successful roll removes nothing.
                        if (potionEffects.size() > 0) {
                            // The bounds 0 and size - 1 match the list's indexes; three candidates
                            // give getInt(0, 2).
                            PotionEffect potionEffect = potionEffects.get(RandomUtil.getInt(0, potionEffects.size() - 1));
                            // Removal goes by func_188419_a of the chosen entry rather than by the
                            // PotionEffect object itself.
                            hurter.func_184589_d(potionEffect.func_188419_a());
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
        return 5;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Gives 20, 25, 30, 35 and 40 for levels 1 to 5, doubled by func_77317_b to 40 through 80.
        return 20 + (enchantmentLevel - 1) * 5;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        return super.func_77326_a(ench) && !ench.equals(Enchantments.field_180310_c);
    }

}
