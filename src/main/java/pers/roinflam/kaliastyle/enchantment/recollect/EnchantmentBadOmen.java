/*
 * Defines a single-level enchantment whose low-priority LivingHurtEvent handler works in two steps
 * when a living attacker's func_184614_ca stack carries it. If the target already has the
 * MobEffectBadOmen potion, the hit is split as the inner comment describes. Then, whether or not
 * the target had the potion, the effect is applied again for 200 with amplifier 0. So the first
 * enchanted hit only marks the target, and each later hit while the mark lasts both splits and
 * renews it. func_77326_a returns false for any member of KaliaStyleEnchantments.RECOLLECT.
 */
package pers.roinflam.kaliastyle.enchantment.recollect;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.potion.MobEffectBadOmen;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 不妙：不妙——我背后有斯卡哈
 **/
@Mod.EventBusSubscriber
public class EnchantmentBadOmen extends Enchantment {

    public EnchantmentBadOmen(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "bad_omen");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.BAD_OMEN;
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingHurt(LivingHurtEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            EntityLivingBase hurter = evt.getEntityLiving();
            // Only sources whose func_76364_f entity is an EntityLivingBase qualify; any other
            // source leaves the event untouched.
            if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
                EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
                if (attacker.func_184614_ca() != null) {
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                    if (bonusLevel > 0) {
                        // This check runs before the effect is applied below, so the mark it looks
                        // for must come from an earlier hit.
                        if (hurter.func_70644_a(MobEffectBadOmen.getPotion())) {
                            double damage = evt.getAmount();
                            // Half the damage comes straight off func_110143_aJ and the event
                            // keeps the other half. For example, damage 10 on 30 leaves 25, and
                            // the event carries 5. If that half is at least the current value, the
                            // value is set to 0 and the event keeps the whole hit, so the host's
                            // own death check ends the target once.
                            if ((damage * 0.5) >= hurter.func_110143_aJ()) {
                                hurter.func_70606_j(0);
                            } else {
                                hurter.func_70606_j((float) (hurter.func_110143_aJ() - damage * 0.5));
                                evt.setAmount((float) (damage * 0.5));
                            }
                        }
                        // Applied on every enchanted hit, even one that was just split, so the 200
                        // duration restarts each time.
                        hurter.func_70690_d(new PotionEffect(MobEffectBadOmen.getPotion(), 200, 0));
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
