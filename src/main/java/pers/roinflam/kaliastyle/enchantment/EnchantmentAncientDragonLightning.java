/*
 * When a living entity wearing this enchantment dies on the server, effect-only lightning rains on
 * living things around it for a while, and each strike deals damage scaled by the target's health
 * and the weather. A static set of UUIDs marks wearers that have already triggered, and a delayed
 * task removes that mark again. Repeated death events for one entity inside that delay therefore
 * start at most one barrage. Each nearby target gets its own repeating task that strikes, damages
 * and knocks it back until its count runs out or it dies.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.commons.lang3.RandomUtils;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.java.random.RandomUtil;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/**
 * 远古巨龙雷电
 * <pre> 穿戴者死亡时，对周围的生物降下持续的雷电打击。 </pre>
 */
@Mod.EventBusSubscriber
public class EnchantmentAncientDragonLightning extends Enchantment {
    
    /** 记录已触发过的实体，冷却结束后移除 **/
    private static final Set<UUID> ANCIENT_DRAGON_LIGHTNING = new HashSet<>();
    
    /** 远古巨龙雷电 **/
    public EnchantmentAncientDragonLightning(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "ancient_dragon_lightning");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }
    
    /** 获取附魔 **/
    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.ANCIENT_DRAGON_LIGHTNING;
    }
    
    /** 监听实体死亡事件 **/
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent evt) {
        // 如果实体死亡的世界是客户端世界，则不执行
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            // HIGHEST priority lets the barrage start before any lower-priority death handler acts
            // on the event, including one that cancels it.
            EntityLivingBase hurter = evt.getEntityLiving();
            
            // 获取实体身上的装备
            Iterable<ItemStack> equipments = hurter.func_184193_aE();
            // 累加附魔等级
            int bonusLevel = 0;
            // Armor levels are summed, so two pieces at level 3 give 6, which scales both the
            // random range and the strike cap below.
            for (ItemStack itemStack : equipments) {
                if (itemStack != null) {
                    bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
                }
            }
            // 如果附魔等级大于0
            if (bonusLevel > 0) {
                // 如果该实体不在冷却中且尚未被标记为死亡
                if (!ANCIENT_DRAGON_LIGHTNING.contains(hurter.func_110124_au()) && !hurter.field_70128_L) {
                    // The UUID is marked before any targets are gathered. A second death event for
                    // the same entity then finds it in the set and goes straight to scheduling the
                    // cleanup.
                    ANCIENT_DRAGON_LIGHTNING.add(hurter.func_110124_au());
                    // 寻找方圆60格15高附近的实体
                    List<Entity> entities = EntityUtil.getNearbyEntities(hurter, 60, 15,
                                                              entity -> entity instanceof EntityLivingBase && !entity
                                                                  .equals(hurter));
                    // 为附近生物随机生成雷电次数
                    List<Integer> list = RandomUtil.randomList(bonusLevel * 100, entities.size());
                    // One random count is drawn per target from a range built on bonusLevel × 100.
                    // Index i of the list pairs with index i of entities.
                    for (int i = 0; i < list.size(); i++) {
                        // 给附近生物增加雷电效果
                        EntityLivingBase entityLivingBase = (EntityLivingBase) entities.get(i);
                        
                        // 计算雷电次数
                        int timeLightning = Math.min(list.get(i), bonusLevel * 15);
                        
                        // The cap of bonusLevel × 15 limits each target, so at level 2 a drawn
                        // value of 140 becomes 30. Every run first increments time, so exactly
                        // that many runs strike before the task cancels itself, unless the target
                        // dies first.
                        new SynchronizationTask(40, 5) {
                            // 计时器
                            private int time = 0;
                        
                            @Override
                            public void run() {
                                // 次数用完后停止执行
                                if (++time > timeLightning) {
                                    cancel();
                                    return;
                                }
                                
                                // 在实体位置生成仅有效果的闪电
                                World world = entityLivingBase.field_70170_p;
                                // The bolt is spawned before the alive check, so a target killed
                                // by the previous strike still gets one last visual bolt before
                                // its task stops.
                                world.func_72942_c(new EntityLightningBolt(world, entityLivingBase.field_70165_t,
                                                                               entityLivingBase.field_70163_u,
                                                                               entityLivingBase.field_70161_v, true));
                                
                                // 如果生物已死亡，则取消执行
                                if (!entityLivingBase.func_70089_S()) {
                                    cancel();
                                    return;
                                }
                                
                                // 减少生物受伤无敌时间，方便连续闪电劈杀
                                entityLivingBase.field_70172_ad = entityLivingBase.field_70771_an / 2;
                                // 天气倍率
                                int magnification = 1;
                                // 根据天气加成（雷暴时也在下雨，所以先判断雷暴）
                                if (entityLivingBase.field_70170_p.func_72911_I()) {
                                    magnification *= 4;
                                } else if (entityLivingBase.field_70170_p.func_72896_J()) {
                                    magnification *= 2;
                                }
                                // The multiplier applies only to the max-health term. At 20 of 20
                                // health this deals 1.0 + 0.1 = 1.1 in clear weather, 1.0 + 0.2
                                // = 1.2 in rain and 1.0 + 0.4 = 1.4 in a thunderstorm. Setting the
                                // invulnerability timer to half its maximum just before this call
                                // keeps the hit from being cut down by the previous one.
                                entityLivingBase.func_70097_a(DamageSource.field_180137_b, (float) (
                                    entityLivingBase.func_110143_aJ() * 0.05 + entityLivingBase.func_110138_aP() * 0.005
                                        * magnification));
                                // 如果生物在地面上，给予轻微击退
                                if (entityLivingBase.field_70122_E) {
                                    // Each axis gets a random sign, so the push goes toward or
                                    // away from the dead wearer independently on x and on z, not
                                    // always straight outward.
                                    double x = RandomUtils.nextBoolean() ? hurter.field_70165_t - entityLivingBase.field_70165_t :
                                        entityLivingBase.field_70165_t - hurter.field_70165_t;
                                    double z = RandomUtils.nextBoolean() ? hurter.field_70161_v - entityLivingBase.field_70161_v :
                                        entityLivingBase.field_70161_v - hurter.field_70161_v;
                                    // The hurt-direction yaw is the atan2 angle of (x, z)
                                    // converted to degrees, minus the target's own facing, so it
                                    // matches the vector handed to the knockback call.
                                    entityLivingBase.field_70739_aP = (float) (
                                        (MathHelper.func_181159_b(z, x) * (180.0D / Math.PI)) - entityLivingBase.field_70177_z);
                                    // The knockback has strength 0.2 and uses the dead wearer as
                                    // its source. It only happens on the ground, so targets in the
                                    // air are not pushed further.
                                    entityLivingBase.func_70653_a(hurter, 0.2F, x, z);
                                }
                            }
                        }.start();
                    }
                }
                
                // This removal is scheduled on every trigger with a positive level, whether or not
                // a barrage started. It clears the mark after the task's 1800 delay so the same
                // entity can trigger again.
                new SynchronizationTask(1800) {
                    @Override
                    public void run() {
                        ANCIENT_DRAGON_LIGHTNING.remove(hurter.func_110124_au());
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
        // The power needed is 36, 56 and 76 for levels 1 to 3, and the maximum doubles it to 72,
        // 112 and 152.
        return 36 + (enchantmentLevel - 1) * 20;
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
        // On top of the base rule, three more of this mod's enchantments are refused.
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.FULL_MOON)
            && !ench.equals(KaliaStyleEnchantments.LIVING_CORPSE)
            && !ench.equals(KaliaStyleEnchantments.TIME_REVERSAL);
    }
}
