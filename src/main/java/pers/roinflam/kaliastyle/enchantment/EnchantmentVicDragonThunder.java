/*
 * Reduces lightning damage for a holder and adds a possible strike plus a follow-up hit for an
 * attacker, in one LOWEST-priority LivingDamageEvent handler. Both sides read the level from
 * func_184614_ca(). The reduction runs first and can cancel the event and return. Otherwise the
 * attacker branch still runs on the possibly reduced amount. It may spawn an EntityLightningBolt
 * at the target, lowers field_70172_ad, and calls func_70097_a with DamageSource.field_180137_b.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.java.random.RandomUtil;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/*
=============================================================================
                        毗瑟纽·龙母之雷 (Vic Dragon Thunder)

【词条描述】
攻击时按等级有概率召唤雷电（雨天概率翻倍，雷暴时必定召唤），
并追加一次雷电伤害（雨天、雷暴时倍率提高）。
持有者受到的雷电伤害每级减免15%。

【机制实现】
方法：onLivingDamage()  // 雷电伤害减免、召唤雷电与追加伤害

=============================================================================
*/

@Mod.EventBusSubscriber
public class EnchantmentVicDragonThunder extends Enchantment {

    private final static Set<UUID> VIC_DRAGON_THUNDER = new HashSet<>();

    /**
     * Registers under the id vic_dragon_thunder and appends this instance to the shared
     * ENCHANTMENTS list.
     */
    public EnchantmentVicDragonThunder(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "vic_dragon_thunder");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    //==========================================Enchantment==========================================

    // 获取此附魔实例
    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.VIC_DRAGON_THUNDER;
    }

    /**
     * LOWEST priority means the amount read here is the one left after all other handlers of this
     * event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent evt) {
        if (evt.getEntity().field_70170_p.field_72995_K) return;
        EntityLivingBase hurter = evt.getEntityLiving();
        // 持有者受到雷电伤害时减免
        if (!evt.getSource().func_76357_e() && evt.getSource().field_76373_n.equals("lightningBolt") && hurter.func_184614_ca() != null) {
            int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), hurter.func_184614_ca());
            if (bonusLevel > 0) {
                // 每级减免15%
                if (bonusLevel * 0.15 >= 1.0) {
                    // 取消伤害
                    evt.setCanceled(true);
                    return;
                } else {
                    // 减免伤害
                    evt.setAmount((float) (evt.getAmount() - evt.getAmount() * bonusLevel * 0.15));
                }
            }
        }
        // Checked for every damage event, including ones the reduction above just scaled.
        if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
            if (attacker.func_184614_ca() != null) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                if (bonusLevel > 0) {
                    // 按等级概率召唤雷电，雨天翻倍，雷暴时必定召唤
                    if (RandomUtil.percentageChance(attacker.field_70170_p.func_72911_I() ? 100.0 : bonusLevel * 5 * (attacker.field_70170_p.func_72896_J() ? 2 : 1))) {
                        World world = hurter.field_70170_p;
                        // The bolt is placed at the target's position in the target's world, with
                        // the constructor's last flag set to true.
                        EntityLightningBolt entityLightningBolt = new EntityLightningBolt(world, hurter.field_70165_t, hurter.field_70163_u, hurter.field_70161_v, true);
                        world.func_72942_c(entityLightningBolt);
                    }
                    // 额外攻击
                    hurter.field_70172_ad = hurter.field_70771_an / 2;
                    // The follow-up hit does not depend on the strike above; it happens on every
                    // qualifying hit.
                    int magnification = 1;
                    // 雷暴时总是同时下雨，需先判断雷暴
                    if (attacker.field_70170_p.func_72911_I()) magnification *= 4;
                    else if (attacker.field_70170_p.func_72896_J()) magnification *= 2;
                    // Damage is amount * level * 0.5 * magnification. For example, 8 damage at
                    // level 2 under func_72896_J() alone gives 8 * 2 * 0.5 * 2 = 16.
                    hurter.func_70097_a(DamageSource.field_180137_b, (float) (evt.getAmount() * bonusLevel * 0.5 * magnification));
                }
            }
        }
    }

    //==========================================Override==========================================

    @Override
    public int func_77319_d() {
        return 1;
    }

    @Override
    public int func_77325_b() {
        // Levels run from 1 to 3.
        return 3;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Levels 1, 2 and 3 give 30, 45 and 60; the maximum doubles these to 60, 90 and 120.
        return 30 + (enchantmentLevel - 1) * 15;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // STARS_LAW is not named in this list, although Stars Law's own check refuses this
        // enchantment.
        return super.func_77326_a(ench) &&
                !ench.equals(KaliaStyleEnchantments.SCARLET_CORRUPTION) && // 禁止与互斥词条共存
                !ench.equals(KaliaStyleEnchantments.FIRE_GIVES_POWER) && // 禁止与互斥词条共存
                !ench.equals(KaliaStyleEnchantments.FIRE_DEVOURED); // 禁止与互斥词条共存
    }

}
