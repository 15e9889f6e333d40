/*
 * Scales a held weapon's hit by the attacker's own health share and heals the attacker more the
 * lower that share is. One server-side LivingDamageEvent handler does both at default priority. It
 * reads the health ratio once and uses it for both the damage bonus and the heal. The heal is
 * doubled when the same weapon also carries the enchantment from EnchantmentBloodSlash.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 血肉收集
 * <pre> 根据自身血量比例增加攻击伤害，自身血量越少，回复的生命值越多。 </pre>
 */
@Mod.EventBusSubscriber
public class EnchantmentBloodCollection extends Enchantment {
    
    /** 血肉收集 **/
    public EnchantmentBloodCollection(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "blood_collection");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }
    
    /** 获取附魔 **/
    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.BLOOD_COLLECTION;
    }
    
    /** 监听实体攻击伤害事件 **/
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent evt) {
        // 如果受伤的实体所处的世界是客户端世界，则返回不执行
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            // 如果直接伤害来源是生物
            if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
                EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
                // 获取附魔等级
                if (attacker.func_184614_ca() != null) {
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(),
                                                                           attacker.func_184614_ca());
                    // 如果等级大于0
                    if (bonusLevel > 0) {
                        // 计算血量所占比，再计算增加的伤害
                        float ratio = attacker.func_110143_aJ() / attacker.func_110138_aP();
                        // The bonus is amount × ratio × level × 0.1. At full health and level 3, a
                        // 10-point hit becomes 13. At a quarter of max health, it becomes 10.75.
                        evt.setAmount((float) (evt.getAmount() + evt.getAmount() * ratio * bonusLevel * 0.1));
                        
                        // 吸血
                        // 如果武器同时带有血斩附魔，则回复量翻倍
                        if (EnchantmentHelper.func_77506_a(EnchantmentBloodSlash.getEnchantment(),
                                                                      attacker.func_184614_ca()) > 0) {
                            // With the blood slash enchantment on the same weapon, the heal is (1
                            // − ratio) × level × 0.5. At half health and level 2 that gives 0.5,
                            // against 0.25 without it.
                            attacker.func_70691_i((float) ((1 - ratio) * bonusLevel * 0.5));
                        } else {
                            // At full health the ratio is 1 and the heal is 0, so only a wounded
                            // attacker regains anything, while the damage bonus moves the other
                            // way.
                            attacker.func_70691_i((float) ((1 - ratio) * bonusLevel * 0.25));
                        }
                    }
                }
            }
        }
    }
    
    /** 获取附魔的最低等级。 **/
    @Override
    public int func_77319_d() {
        return 1;
    }
    
    /** 获取附魔的最大等级。 **/
    @Override
    public int func_77325_b() {
        return 3;
    }
    
    /**
     * <pre> 该方法返回指定附魔等级所需的最小附魔能力值。 </pre>
     *
     * @param enchantmentLevel 附魔等级
     */
    @Override
    public int func_77321_a(int enchantmentLevel) {
        // The power needed is 25, 40 and 55 for levels 1 to 3, and the maximum doubles it to 50,
        // 80 and 110.
        return 25 + (enchantmentLevel - 1) * 15;
    }
    
    /**
     * <pre> 该方法返回指定附魔等级所需的最大附魔能力值。 </pre>
     *
     * @param enchantmentLevel 附魔等级
     */
    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }
    
    /**
     * <pre> 如果该附魔可以与给定附魔共存，则返回 true。 </pre>
     *
     * @param ench 被检查是否兼容的附魔
     */
    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Besides the base rule, five of this mod's enchantments are refused.
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.SCARLET_CORRUPTION)
            && !ench.equals(KaliaStyleEnchantments.FIRE_GIVES_POWER)
            && !ench.equals(KaliaStyleEnchantments.FIRE_DEVOURED)
            && !ench.equals(KaliaStyleEnchantments.VIC_DRAGON_THUNDER)
            && !ench.equals(KaliaStyleEnchantments.DARK_MOON);
    }
}
