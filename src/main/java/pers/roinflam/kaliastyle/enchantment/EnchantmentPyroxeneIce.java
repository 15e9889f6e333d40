/*
 * Defines a weapon enchantment that reacts when a living entity is hurt by an EntityArrow whose
 * func_76346_g is an EntityLivingBase. If the shooter's func_76346_g stack, read through
 * func_184614_ca, has a positive level of this enchantment, the handler calls func_82726_p on the
 * damage source. It then gives the victim a FROSTBITE PotionEffect whose amplifier follows the
 * level. Enchanting-table use excludes ItemArmor stacks, and the enchantment is incompatible with
 * Enchantments.field_185311_w.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Enchantments;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 辉石冰
 * 弓箭攻击命中时，使被命中生物冻伤，附魔等级越高冻伤等级越高
 */
@Mod.EventBusSubscriber
public class EnchantmentPyroxeneIce extends Enchantment {

    public EnchantmentPyroxeneIce(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "pyroxene_ice");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.PYROXENE_ICE;
    }

    /**
     * At HIGHEST priority, the source change and the effect happen before other hurt handlers run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent evt) {
        // 服务端
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            DamageSource damageSource = evt.getSource();
            // 满足条件：弓箭伤害、伤害来源有效
            if (damageSource.func_76364_f() instanceof EntityArrow && damageSource.func_76346_g() instanceof EntityLivingBase) {
                // 犯人
                EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76346_g();

                // The level comes from whatever the shooter holds when the arrow lands, not from
                // the stack that fired it, so switching items mid-flight changes the outcome.
                if (attacker.func_184614_ca() != null) {
                    // 判断攻击者是否拿着带有辉石冰的武器进行攻击
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());

                    if (bonusLevel > 0) {
                        // 将该伤害标记为魔法伤害
                        damageSource.func_82726_p();
                        // 附加冻伤 debuff
                        evt.getEntityLiving().func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, 200, bonusLevel - 1));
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
        // Gives 15 at level 1, rising by 10 per level to 55 at level 5.
        return 15 + (enchantmentLevel - 1) * 10;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack itemStack) {
        // Stacks whose item is an ItemArmor are refused even when the base rule accepts them.
        return super.canApplyAtEnchantingTable(itemStack) && !(itemStack.func_77973_b() instanceof ItemArmor);
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        return super.func_77326_a(ench) && !ench.equals(Enchantments.field_185311_w);
    }
}
