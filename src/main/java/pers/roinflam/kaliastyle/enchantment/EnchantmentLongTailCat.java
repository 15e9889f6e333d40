/*
 * Cancels fall damage when the summed level of this enchantment across the hurt entity's
 * func_184193_aE stacks is positive and the hit is below a threshold that grows with that level.
 * The static onLivingAttack handler runs at HIGHEST priority. The overrides set the level range
 * and enchantability and exclude Enchantments.field_180309_e.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Enchantments;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

@Mod.EventBusSubscriber
public class EnchantmentLongTailCat extends Enchantment {

    public EnchantmentLongTailCat(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "long_tail_cat");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.LONG_TAIL_CAT;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent evt) {
        if (evt.getEntity().field_70170_p.field_72995_K)
            return;
        // The damage source is matched by its field_76373_n string, so only sources named exactly
        // "fall" count.
        if (evt.getSource().field_76373_n.equals("fall")) {
            EntityLivingBase hurter = evt.getEntityLiving();
            // Levels are added across all stacks, so two stacks at level 2 give bonusLevel 4 and a
            // threshold above func_110138_aP.
            int bonusLevel = 0;
            for (ItemStack itemStack : hurter.func_184193_aE()) {
                if (itemStack != null) {
                    bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
                }
            }
            // Threshold is max * 0.5 + max * (bonusLevel - 1) * 0.25, with max from
            // func_110138_aP; for max 20 and bonusLevel 2 that is 10 + 5 = 15, so an amount of 14
            // is cancelled and 15 is not.
            if (bonusLevel > 0 && evt.getAmount() < (hurter.func_110138_aP() * 0.5 + (hurter.func_110138_aP() * (bonusLevel - 1) * 0.25))) {
                evt.setCanceled(true);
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
        // Level 1 gives 30 and level 3 gives 60; func_77317_b doubles them.
        return 30 + (enchantmentLevel - 1) * 15;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        return super.func_77326_a(ench) && !ench.equals(Enchantments.field_180309_e);
    }

}
