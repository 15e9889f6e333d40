/*
 * Turns a hit from a held weapon carrying this enchantment into magic damage and spreads frostbite
 * to living things around the target, stacking faster at night. The constructor registers the
 * instance and adds it to the shared enchantment list. The static hurt handler fetches the
 * instance through getEnchantment and reads the level from the attacker's main-hand item. The
 * remaining overrides set levels 1 to 3, the enchanting-power window for each level and the
 * enchantments that may not share an item with this one.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/**
 * 阿度拉月光剑
 * <pre> 命中时使伤害变为魔法伤害，并给附近的生物添加冻伤效果，夜晚时效果更强。</pre>
 */
@Mod.EventBusSubscriber
public class EnchantmentAduraMoonlightSword extends Enchantment {
    
    /** 阿度拉月光剑 **/
    public EnchantmentAduraMoonlightSword(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "adura_moonlight_sword");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }
    
    /** 获取附魔 **/
    public static Enchantment getEnchantment() {
        // Static handlers have no instance of their own, so they read the registered one from
        // KaliaStyleEnchantments through this method.
        return KaliaStyleEnchantments.ADURA_MOONLIGHT_SWORD;
    }
    
    /** 监听实体攻击伤害事件 **/
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent evt) {
        // 如果受伤的实体所处的世界是客户端世界，则返回不执行
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            // 如果直接伤害来源是生物
            if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
                // The handler runs at HIGHEST priority, so the source is flagged as magic before
                // lower-priority hurt handlers and the later LivingDamageEvent handlers see it.
                // The magic check in EnchantmentAncestralSpiritHorn is one of those later
                // handlers.
                EntityLivingBase hurter = evt.getEntityLiving();
                // Only a living direct source passes the instanceof check above, so a hit from a
                // projectile never triggers the effect.
                EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
                // 如果攻击者的手上有物品
                if (attacker.func_184614_ca() != null) {
                    // 获取附魔等级
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(),
                                                                           attacker.func_184614_ca());
                    // 如果附魔等级大于0
                    if (bonusLevel > 0) {
                        // 将伤害设为魔法伤害
                        evt.getSource().func_82726_p();
                        // The enchantment level is passed as both range arguments, so the search
                        // area grows with the level. The filter keeps only living entities and
                        // leaves out the attacker, so the wielder never gets frostbite from their
                        // own swing.
                        List<Entity> entities = EntityUtil.getNearbyEntities(hurter, bonusLevel, bonusLevel,
                                                                  entity -> entity instanceof EntityLivingBase && !entity.equals(attacker));
                        // 如果世界位于白天，不是夜晚
                        if (attacker.field_70170_p.func_72935_r()) {
                            // 遍历附近的生物
                            for (Entity entity : entities) {
                                // The cast cannot fail, because the filter above admitted only
                                // EntityLivingBase.
                                EntityLivingBase entityLivingBase = (EntityLivingBase) entity;
                                // 如果生物有冻伤效果，则增加1级冻伤等级
                                if (entityLivingBase.func_70644_a(KaliaStylePotion.FROSTBITE)) {
                                    // By day an existing frostbite goes up one amplifier step,
                                    // capped at 9. Amplifier 4 becomes 5, and amplifier 9 stays 9.
                                    int level = Math.min(entityLivingBase.func_70660_b(KaliaStylePotion.FROSTBITE)
                                                                         .func_76458_c() + 1, 9);
                                    // The effect is re-applied with a 200 duration, so a target
                                    // that keeps getting hit keeps the effect running.
                                    entityLivingBase.func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, 200, level));
                                }
                                // 否则
                                else {
                                    // 添加一级冻伤效果
                                    entityLivingBase.func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, 200, 0));
                                }
                            }
                        } else {
                            // 遍历附近的生物
                            for (Entity entity : entities) {
                                EntityLivingBase entityLivingBase = (EntityLivingBase) entity;
                                // 如果生物有冻伤效果，则增加2级冻伤等级
                                if (entityLivingBase.func_70644_a(KaliaStylePotion.FROSTBITE)) {
                                    // At night the step is 2 and a fresh effect starts at
                                    // amplifier 1, so two night hits take a clean target from 1 to
                                    // 3. Amplifier 8 becomes min(10, 9) = 9.
                                    int level = Math.min(entityLivingBase.func_70660_b(KaliaStylePotion.FROSTBITE)
                                                                         .func_76458_c() + 2, 9);
                                    entityLivingBase.func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, 200, level));
                                }
                                // 否则
                                else {
                                    // 夜晚时，添加二级冻伤效果
                                    entityLivingBase.func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, 200, 1));
                                }
                            }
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
        // The minimum power climbs 10 per level: 30, 40 and 50 for levels 1 to 3.
        return 30 + (enchantmentLevel - 1) * 10;
    }
    
    /**
     * <pre> 该方法返回指定附魔等级所需的最大附魔能力值。 </pre>
     *
     * @param enchantmentLevel 附魔等级
     */
    @Override
    public int func_77317_b(int enchantmentLevel) {
        // Doubling the minimum gives windows of 30 to 60, 40 to 80 and 50 to 100.
        return func_77321_a(enchantmentLevel) * 2;
    }
    
    /**
     * <pre> 如果该附魔可以与给定附魔共存，则返回 true。 </pre>
     *
     * @param ench 被检查是否兼容的附魔
     */
    @Override
    public boolean func_77326_a(Enchantment ench) {
        // On top of whatever the base rule rejects, five more of this mod's enchantments are
        // refused.
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.EPILEPSY_FIRE)
            && !ench.equals(KaliaStyleEnchantments.EAT_SHIT) && !ench.equals(KaliaStyleEnchantments.HYPNOTIC_SMOKE)
            && !ench.equals(KaliaStyleEnchantments.FIRE_GIVES_POWER)
            && !ench.equals(KaliaStyleEnchantments.FIRE_DEVOURED);
    }
}
