/*
 * Sets the target of a held-weapon hit burning with a destruction-fire effect, then drains its
 * health on each run of a short task and ends with a harder hit once its health runs low. The
 * damage handler runs at LOWEST priority, so the drain is based on the amount left after every
 * other handler has changed it. That includes the bonus added by EnchantmentBloodCollection. The
 * other overrides keep it off armor at the enchanting table, mark it as a treasure enchantment and
 * bar one other enchantment of this mod.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 黑色火焰刀
 * <pre> 命中后使目标获得毁灭之火焚烧效果，并在之后持续扣除目标的生命值。</pre>
 */
@Mod.EventBusSubscriber
public class EnchantmentBlackFlameBlade extends Enchantment {
    
    /** 黑色火焰刀 **/
    public EnchantmentBlackFlameBlade(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "black_flame_blade");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }
    
    /** 获取附魔 **/
    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.BLACK_FLAME_BLADE;
    }
    
    /** 监听实体攻击伤害事件 **/
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent evt) {
        // 如果受伤的实体所处的世界是客户端世界，则返回不执行
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            // 如果直接伤害来源是生物
            if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
                EntityLivingBase hurter = evt.getEntityLiving();
                EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
                // 获取附魔等级
                if (attacker.func_184614_ca() != null) {
                    // The level comes only from the direct attacker's main-hand item. The burning
                    // effect's duration of 105 equals the task's 5 plus 100 runs of 1.
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(),
                                                                           attacker.func_184614_ca());
                    // 如果等级大于0
                    if (bonusLevel > 0) {
                        // 计算每次扣除的生命值
                        float damage = (float) (evt.getAmount() * bonusLevel * 0.15 / 100);
                        // 给被攻击者添加毁灭之火焚烧
                        hurter.func_70690_d(new PotionEffect(KaliaStylePotion.DESTRUCTION_FIRE_BURNING, 105));
                        // 设置任务执行类，最多执行100次
                        new SynchronizationTask(5, 1) {
                            // 计时器
                            private int tick = 0;
                        
                            // The tick field counts runs. Over 100 runs the drain totals amount ×
                            // level × 0.15, so a 20-point hit at level 3 drains 0.09 per run and
                            // up to 9 in all.
                            @Override
                            public void run() {
                                tick++;
                                // The task ends after 100 runs or once the target is no longer
                                // alive.
                                if (tick <= 100 && hurter.func_70089_S()) {
                                    // 如果扣除1.1倍后血量还有结余，则直接扣除生命值
                                    if (hurter.func_110143_aJ() - damage * 1.1 > 0) {
                                        // Setting health directly removes exactly that much,
                                        // without going through armor, potion reduction,
                                        // invulnerability time or the damage events this class
                                        // listens to.
                                        hurter.func_70606_j(hurter.func_110143_aJ() - damage);
                                    } else {
                                        // 血量不足时造成1.1倍穿透护甲的伤害并结束
                                        hurter.field_70172_ad = 0;
                                        // This branch is taken once health is at or below 1.1 ×
                                        // damage, for example 0.09 health against a 0.09 drain.
                                        // The timer is zeroed so invulnerability does not swallow
                                        // the hit, and the last blow goes through the normal
                                        // attack path with the attack's own source. The task then
                                        // stops.
                                        hurter.func_70097_a(evt.getSource().func_76348_h().func_76359_i(), (float) (damage * 1.1));
                                        cancel();
                                    }
                                } else {
                                    cancel();
                                }
                            }
                        }.start();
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
    
    /** 盔甲无法在附魔台获得该附魔。 **/
    @Override
    public boolean canApplyAtEnchantingTable(ItemStack itemStack) {
        // Only the enchanting-table check is narrowed here, and it excludes any ItemArmor on top
        // of the base rule.
        return super.canApplyAtEnchantingTable(itemStack) && !(itemStack.func_77973_b() instanceof ItemArmor);
    }
    
    /** 该附魔为宝藏附魔。 **/
    @Override
    public boolean func_185261_e() {
        // As a treasure enchantment, the base game leaves it out of ordinary enchanting-table
        // rolls.
        return true;
    }
    
    /**
     * <pre> 如果该附魔可以与给定附魔共存，则返回 true。 </pre>
     *
     * @param ench 被检查是否兼容的附魔
     */
    @Override
    public boolean func_77326_a(Enchantment ench) {
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.INVISIBLE_WEAPON);
    }
}
