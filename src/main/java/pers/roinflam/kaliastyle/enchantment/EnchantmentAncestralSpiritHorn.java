/*
 * Protects a wearer against magic damage: a magic hit is halved unless its source can also harm
 * creative players, and the wearer then regains part of the damage over time. Two server-side
 * LivingDamageEvent handlers run the same source checks and sum the level over every equipped
 * piece. One handler scales the event amount, and the other starts a repeating heal task. Both run
 * at LOW priority, so whether the heal handler reads a halved or an unhalved amount depends on the
 * order in which the event bus calls them.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Enchantments;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 先祖之灵角
 * <pre> 受到魔法伤害时伤害减半，并在之后持续恢复生命值。 </pre>
 */
@Mod.EventBusSubscriber
public class EnchantmentAncestralSpiritHorn extends Enchantment {
    
    /** 先祖之灵角 **/
    public EnchantmentAncestralSpiritHorn(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "ancestral_spirit_horn");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }
    
    /** 获取附魔 **/
    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.ANCESTRAL_SPIRIT_HORN;
    }
    
    /** 监听实体受到伤害事件 **/
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDamage_hurt(LivingDamageEvent evt) {
        // 如果受伤的实体所处的世界是客户端世界，则返回不执行
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            DamageSource damageSource = evt.getSource();
            // 如果伤害可作用于创造模式，或不是魔法伤害，则返回不执行
            if (damageSource.func_76357_e() || !damageSource.func_82725_o()) {
                return;
            }
            
            EntityLivingBase hurter = evt.getEntityLiving();
            
            // 获取受伤实体身上的装备
            Iterable<ItemStack> equipments = hurter.func_184193_aE();
            // Levels add up over every equipped piece, so level 2 on two pieces gives 4. Empty
            // slots add nothing.
            int bonusLevel = 0;
            for (ItemStack itemStack : equipments) {
                if (itemStack != null) {
                    bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
                }
            }
            // 如果附魔等级大于0
            if (bonusLevel > 0) {
                // 伤害减少50%
                evt.setAmount((float) (evt.getAmount() * 0.5));
            }
        }
    }
    
    /** 监听实体受到伤害事件 **/
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDamage_heal(LivingDamageEvent evt) {
        // 如果受伤的实体所处的世界是客户端世界，则返回不执行
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            DamageSource damageSource = evt.getSource();
            // 如果伤害可作用于创造模式，或不是魔法伤害，则返回不执行
            if (damageSource.func_76357_e() || !damageSource.func_82725_o()) {
                return;
            }
            
            EntityLivingBase hurter = evt.getEntityLiving();
            
            // 获取受伤实体身上的装备
            Iterable<ItemStack> equipments = hurter.func_184193_aE();
            // The level is summed again because this handler runs on its own and keeps no state
            // from the halving handler.
            int bonusLevel = 0;
            for (ItemStack itemStack : equipments) {
                if (itemStack != null) {
                    bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
                }
            }
            // 如果附魔等级大于0
            if (bonusLevel > 0) {
                // 获取每次再生回复的生命值
                float heal = (float) (evt.getAmount() * bonusLevel * 0.1 / 20);
                // 设置任务执行类
                new SynchronizationTask(10, 10) {
                    // 计时器
                    private int tick = 0;
                    
                    // Each run adds 10 to tick, so healing happens at ticks 10 through 200, twenty
                    // times in all. The total heal is amount × level × 0.1. For example, a
                    // 10-point hit at level 2 heals 0.1 per run and 2.0 overall.
                    @Override
                    public void run() {
                        // 每次累计10tick，最多持续200tick
                        tick += 10;
                        // The task also stops as soon as the wearer is no longer alive, so a dead
                        // entity is never healed.
                        if (tick <= 200 && hurter.func_70089_S()) {
                            // 给实体增加生命值
                            hurter.func_70691_i(heal);
                        } else {
                            // Cancelling is the only way out of the repeat, and it is reached
                            // either when the run limit is passed or when the wearer dies.
                            cancel();
                        }
                    }
                }.start();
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
        // The power needed rises 15 per level: 20, 35 and 50. The maximum doubles these to 40, 70
        // and 100.
        return 20 + (enchantmentLevel - 1) * 15;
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
        // Besides the base rule, one vanilla enchantment from Enchantments and three of this mod's
        // enchantments are refused.
        return super.func_77326_a(ench) && !ench.equals(Enchantments.field_180310_c)
            && !ench.equals(KaliaStyleEnchantments.SHELTER_OF_FIRE)
            && !ench.equals(KaliaStyleEnchantments.HEALING_BY_FIRE)
            && !ench.equals(KaliaStyleEnchantments.BLACK_FLAME_SHELTER);
    }
}
