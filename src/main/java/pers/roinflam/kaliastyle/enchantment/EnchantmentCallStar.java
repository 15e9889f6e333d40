/*
 * When an arrow with a shooter lands without hitting an entity, pulls living entities near it
 * toward the impact point. Then, through a SynchronizationTask started with argument 20, it
 * strikes each living entity still near the arrow with lightning and extra damage. The pull search
 * uses twice the level while the strike search uses the level itself, so the pull is what brings
 * farther entities into reach of the strike. Both passes exclude the shooter. The delayed task
 * reads the arrow's position and damage when it runs, not when the arrow lands.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.commons.lang3.RandomUtils;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/**
 * 召星：垂星弓戈
 * <p>
 * 箭未命中实体时，将附近的生物拉向落点；
 * <p>
 * 稍后落点附近的生物将被闪电命中，若附近没有生物则闪电落在箭的位置。
 */
@Mod.EventBusSubscriber
public class EnchantmentCallStar extends Enchantment {
    /**
     * @param rarityIn 附魔稀有度，影响附魔台中出现的概率。
     * @param typeIn   附魔类型，影响什么能够附魔该附魔。
     * @param slots    可应用于的装备槽数组。
     */
    public EnchantmentCallStar(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "call_star"); // 注册附魔，ID: kaliastyle:call_star，名称: kaliastyle.call_star。
        KaliaStyleEnchantments.ENCHANTMENTS.add(this); // 将附魔添加到KaliaStyle附魔列表中。
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.CALL_STAR;
    }

    /**
     * 召星。
     * - 当箭未命中实体时执行。
     * - 使雷击落在附近的生物之上。
     *
     * @param evt 事件。
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onProjectileImpact_Arrow(ProjectileImpactEvent.Arrow evt) {
        // Both a shooter and a ray trace with no hit entity are required; an arrow that hits an
        // entity skips the effect.
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getArrow().field_70250_c != null && evt.getRayTraceResult().field_72308_g == null) { // 判断世界是否为服务端且未命中实体。
            EntityArrow entityArrow = evt.getArrow(); // 获取箭。
            EntityLivingBase attacker = (EntityLivingBase) evt.getArrow().field_70250_c; // 获取射击者。
            if (attacker.func_184614_ca() != null) { // 判断手持物品。
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca()); // 获取附魔等级。
                if (bonusLevel > 0) { // 判断等级。
                    // Level 3 passes 6 and 6 here but only 3 and 3 to the delayed search.
                    List<Entity> entities = EntityUtil.getNearbyEntities(entityArrow, bonusLevel * 2, bonusLevel * 2, (candidate) -> (candidate instanceof EntityLivingBase && !candidate.equals(attacker))); // 获取箭周围除射击者外的生物。
                    for (Entity entity : entities) {
                        EntityLivingBase entityLivingBase = (EntityLivingBase) entity;
                        double x = entityLivingBase.field_70165_t - entityArrow.field_70165_t;
                        double z = entityLivingBase.field_70161_v - entityArrow.field_70161_v;
                        // Strength grows with the larger axis offset, so farther entities get a
                        // harder pull: level 3 at offsets 4 and 1 gives 3×0.35×4/7 = 0.6. The
                        // offsets run from arrow to entity and are handed to the knockback call as
                        // its direction.
                        float strength = (float) (bonusLevel * 0.35 * Math.max(Math.abs(x), Math.abs(z)) / 7); // 设置半径能给予多少力到中心。
                        entityLivingBase.func_70653_a(attacker, strength, x, z);
                    }
                    new SynchronizationTask(20) { // 创建同步任务。
                        @Override
                        public void run() {
                            List<Entity> entities = EntityUtil.getNearbyEntities(entityArrow, bonusLevel, bonusLevel, (candidate) -> (candidate instanceof EntityLivingBase && !candidate.equals(attacker))); // 获取箭周围除射击者外的生物。
                            if (!entities.isEmpty()) { // 判断附近是否有生物。
                                for (Entity entity : entities) {
                                    EntityLivingBase entityLivingBase = (EntityLivingBase) entity;
                                    World world = entityLivingBase.field_70170_p;
                                    world.func_72942_c(new EntityLightningBolt(world, entityLivingBase.field_70165_t, entityLivingBase.field_70163_u, entityLivingBase.field_70161_v, true)); // 生成闪电。
                                    int magnification = 1;
                                    // Thunder is tested first so a thunderstorm takes ×4 instead
                                    // of falling into the ×2 rain branch.
                                    if (entityLivingBase.field_70170_p.func_72911_I()) {
                                        magnification *= 4;
                                    } else if (entityLivingBase.field_70170_p.func_72896_J()) {
                                        magnification *= 2;
                                    }
                                    // Arrow damage 2.0 at level 3 deals 1.8 in clear weather, 3.6
                                    // in rain and 7.2 in a thunderstorm.
                                    entityLivingBase.func_70097_a(DamageSource.field_180137_b, (float) (evt.getArrow().func_70242_d() * bonusLevel * 0.3 * magnification)); // 造成箭伤害0.3*等级倍，雨天或雷雨天时再乘以倍率。
                                    if (entityLivingBase.field_70122_E) { // 如果其在地面上。
                                        // Each axis picks its sign independently with even odds,
                                        // so the shove direction is one of four mirror images of
                                        // the arrow-to-entity offset.
                                        double x = RandomUtils.nextBoolean() ? entityArrow.field_70165_t - entityLivingBase.field_70165_t : entityLivingBase.field_70165_t - entityArrow.field_70165_t;
                                        double z = RandomUtils.nextBoolean() ? entityArrow.field_70161_v - entityLivingBase.field_70161_v : entityLivingBase.field_70161_v - entityArrow.field_70161_v;
                                        // 转向面对方向。
                                        double angle = MathHelper.func_181159_b(z, x);
                                        // The atan2 result is converted from radians to degrees,
                                        // then stored relative to the entity's yaw.
                                        double degrees = angle * (180D / Math.PI);
                                        entityLivingBase.field_70739_aP = (float) (degrees - entityLivingBase.field_70177_z);
                                        // 击飞。
                                        entityLivingBase.func_70653_a(attacker, 0.2F, x, z);
                                    }
                                }
                            } else {
                                // With no living entity near, lightning still falls at the arrow's
                                // position, with no extra damage dealt.
                                World world = entityArrow.field_70170_p;
                                world.func_72942_c(new EntityLightningBolt(world, entityArrow.field_70165_t, entityArrow.field_70163_u, entityArrow.field_70161_v, true)); // 生成闪电。
                            }
                        }
                    }.start();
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
        // Grows 15 per level from 30: level 3 gives 60, and the doubled value below gives 120.
        return 30 + (enchantmentLevel - 1) * 15;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Cannot be combined with the two listed bow enchantments, besides whatever the superclass
        // refuses.
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.LORETTA_BIG_BOW) && !ench.equals(KaliaStyleEnchantments.LORETTA_TRICK);
    }
}
