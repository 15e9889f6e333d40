/*
 * Defines a five-level enchantment whose static LivingExperienceDropEvent handler raises the
 * experience dropped when the event names an attacking player who has this enchantment on the
 * stack from func_184614_ca. The handler does nothing when field_72995_K is true or no attacking
 * player is set. The constructor registers the instance and adds it to
 * KaliaStyleEnchantments.ENCHANTMENTS, and getEnchantment returns the stored GOLDEN_DUNG_TURTLE
 * instance.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 黄金粪龟 / Golden Dung Turtle<br>
 * <ul>
 * <li>Entities killed by a player holding the enchanted item in the main hand drop more experience.<br>
 * </ul>
 * 级别 / Level：1-5<br>
 * 附魔等效度 / Equivalent Table Rate：5/15/25/35/45
 */
@Mod.EventBusSubscriber
public class EnchantmentGoldenDungTurtle extends Enchantment {
    public EnchantmentGoldenDungTurtle(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "golden_dung_turtle");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.GOLDEN_DUNG_TURTLE;
    }

    @SubscribeEvent
    public static void onLivingExperienceDrop(LivingExperienceDropEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getAttackingPlayer() != null) {
            EntityPlayer player = evt.getAttackingPlayer();
            if (player.func_184614_ca() != null) {
                int bonus = EnchantmentHelper.func_77506_a(getEnchantment(), player.func_184614_ca());

                // The drop becomes drop + drop * bonus * 0.3, truncated by the int cast. A drop of
                // 10 at level 3 becomes 10 + 9 = 19, while a drop of 0 stays 0.
                if (bonus > 0)
                    evt.setDroppedExperience((int) (evt.getDroppedExperience() + evt.getDroppedExperience() * bonus * 0.3));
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
        // Gives 5, 15, 25, 35 and 45 for levels 1 to 5, and func_77317_b doubles them to 10
        // through 90.
        return 5 + (enchantmentLevel - 1) * 10;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

}
