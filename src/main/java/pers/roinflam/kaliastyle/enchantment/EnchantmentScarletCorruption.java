/*
 * Defines a weapon enchantment applied when a living entity takes damage whose func_76364_f is an
 * EntityLivingBase. If that source's func_184614_ca stack has a positive level of this
 * enchantment, the victim gets a SCARLET_CORRUPTION PotionEffect whose duration grows with the
 * level. The handler runs at LOWEST priority and does nothing where field_72995_K is true.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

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
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 猩红污染
 * 攻击时会使目标附加猩红污染 debuff ，持续一定时间
 */
@Mod.EventBusSubscriber
public class EnchantmentScarletCorruption extends Enchantment {

    // 状态效果库
    public static Set<UUID> SCARLET_CORRUPTION = new HashSet<>();

    public EnchantmentScarletCorruption(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "scarlet_corruption");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.SCARLET_CORRUPTION;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent evt) {
        // 服务端
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76364_f() instanceof EntityLivingBase) {
            // 受害(受害者)
            EntityLivingBase hurter = evt.getEntityLiving();
            // 伤害来源(犯人)
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();

            if (attacker.func_184614_ca() != null) {
                // 判断攻击者是否拿着带有猩红污染的武器进行攻击
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());

                if (bonusLevel > 0) {
                    // 猩红污染持续时间为每级 20 秒
                    hurter.func_70690_d(new PotionEffect(KaliaStylePotion.SCARLET_CORRUPTION, bonusLevel * 20 * 20, 0));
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
        // The highest level is 3, which caps the duration at 1200.
        return 3;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Gives 36, 56 and 76 for levels 1 to 3.
        return 36 + (enchantmentLevel - 1) * 20;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        // Twice func_77321_a, so 72 at level 1.
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Two more enchantments from KaliaStyleEnchantments are refused on top of the base rule.
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.FIRE_GIVES_POWER) && !ench.equals(KaliaStyleEnchantments.FIRE_DEVOURED);
    }
}
