/*
 * Defines a single-level enchantment with two sides, both handled by one LivingHurtEvent
 * subscriber at default priority. As attacker, a func_184614_ca stack with the enchantment
 * multiplies the hit by 1.5 while the attacker's func_110143_aJ is at least half of
 * func_110138_aP. As target, an enchanted func_184614_ca stack cuts hits to a quarter while the
 * target's func_110143_aJ is at most half, but only for sources that fail func_76357_e.
 * func_77326_a returns false for any member of KaliaStyleEnchantments.RECOLLECT.
 */
package pers.roinflam.kaliastyle.enchantment.recollect;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 破星：我，破破烂烂，却真真切切，我说我来过
 **/
@Mod.EventBusSubscriber
public class EnchantmentBrokenStar extends Enchantment {

    public EnchantmentBrokenStar(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "broken_star");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.BROKEN_STAR;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
                EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
                if (attacker.func_184614_ca() != null) {
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                    if (bonusLevel > 0) {
                        // Exactly half qualifies: an attacker at 10 of 20 turns an amount of 6
                        // into 9.
                        if (attacker.func_110143_aJ() >= attacker.func_110138_aP() / 2f) {
                            evt.setAmount((float) (evt.getAmount() * 1.5));
                        }
                    }
                }
            }
            // This check runs after the attacker check on the same event, so both can apply. For
            // example, 8 becomes 12 and then 3, and exactly half also qualifies here.
            if (!evt.getSource().func_76357_e()) {
                EntityLivingBase hurter = evt.getEntityLiving();
                if (hurter.func_184614_ca() != null) {
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), hurter.func_184614_ca());
                    if (bonusLevel > 0) {
                        if (hurter.func_110143_aJ() <= hurter.func_110138_aP() / 2f) {
                            evt.setAmount((float) (evt.getAmount() * 0.25));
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
