/*
 * Grants the attacker a timed potion effect whenever it deals damage while its func_184614_ca
 * stack carries this enchantment, and hits whose func_76364_f is an EntityArrow last twice as
 * long. The static onLivingDamage handler runs on the Forge event bus at HIGHEST priority and
 * reaches the enchantment through getEnchantment. The overrides set the level range, filter what
 * the enchanting table accepts and decide which other enchantments may coexist.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

@Mod.EventBusSubscriber
public class EnchantmentInvisibleWeapon extends Enchantment {

    /**
     * Registers the instance under "invisible_weapon" and adds it to the shared
     * KaliaStyleEnchantments.ENCHANTMENTS list, so each construction adds one entry.
     */
    public EnchantmentInvisibleWeapon(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "invisible_weapon");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    /**
     * The event handler is static, so it finds the enchantment through this field rather than
     * through an instance.
     */
    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.INVISIBLE_WEAPON;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent evt) {
        // Nothing happens when the damaged entity's world has field_72995_K set.
        if (evt.getEntity().field_70170_p.field_72995_K)
            return;
        if (evt.getSource().func_76346_g() instanceof EntityLivingBase) {
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76346_g();
            if (attacker.func_184614_ca() != null) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                if (bonusLevel > 0) {
                    int magnification = 1;
                    // func_76364_f is checked separately from the func_76346_g attacker, so only
                    // an EntityArrow there doubles the duration.
                    if (evt.getSource().func_76364_f() instanceof EntityArrow) {
                        magnification++;
                    }
                    // Duration is bonusLevel * 20 * magnification ticks: level 2 through an arrow
                    // gives 2 * 20 * 2 = 80, and level 3 without one gives 60.
                    attacker.func_70690_d(new PotionEffect(MobEffects.field_76441_p, bonusLevel * 20 * magnification));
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
        // Level 1 gives 20 and level 3 gives 40; func_77317_b doubles these to 40 and 80.
        return 20 + (enchantmentLevel - 1) * 10;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack itemStack) {
        // Items that are ItemArmor are refused at the table even when the parent check allows
        // them.
        return super.canApplyAtEnchantingTable(itemStack) && !(itemStack.func_77973_b() instanceof ItemArmor);
    }

    @Override
    public boolean func_185261_e() {
        return true;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Both checks must hold, so the two named enchantments are refused in addition to whatever
        // the parent refuses.
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.EMPTY_EPILEPSY_FIRE) && !ench.equals(KaliaStyleEnchantments.HYPNOTIC_ARROW);
    }

}
