/*
 * Raises damage by 10% per level when the func_76364_f attacker's func_110143_aJ is at least its
 * func_110138_aP and its func_184614_ca stack carries this enchantment. The static onLivingHurt
 * handler changes the event amount in place. Five levels are available, with enchantability rising
 * by ten per level.
 */
package pers.roinflam.kaliastyle.enchantment;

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

@Mod.EventBusSubscriber
public class EnchantmentOfferSword extends Enchantment {

    public EnchantmentOfferSword(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "offer_sword");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.OFFER_SWORD;
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent evt) {
        if (evt.getEntity().field_70170_p.field_72995_K)
            return;
        // Only an EntityLivingBase func_76364_f counts; any other immediate source gets no boost.
        if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
            // The comparison is >=, so the boost stops as soon as func_110143_aJ falls below
            // func_110138_aP.
            if (attacker.func_184614_ca() != null && attacker.func_110143_aJ() >= attacker.func_110138_aP()) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                if (bonusLevel > 0) {
                    // New amount is amount * (1 + bonusLevel * 0.1); 8 at level 5 becomes 12.
                    evt.setAmount((float) (evt.getAmount() + (evt.getAmount() * bonusLevel * 0.1)));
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
        // Level 1 gives 5 and level 5 gives 45; func_77317_b doubles these to 10 and 90.
        return 5 + (enchantmentLevel - 1) * 10;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

}
