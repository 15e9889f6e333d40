/*
 * Makes wearers take 2.5 times the damage and, on random player ticks, turns nearby monsters
 * toward an enchanted player. Damage scaling counts worn items only, while the taunt also counts
 * the main-hand item. Both handlers run only server-side and share nothing but the enchantment
 * lookup.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.java.random.RandomUtil;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/**
 * 劫变难避
 * <p>
 * 穿戴者受到的伤害大幅提高，并有概率使附近的怪物以其为攻击目标。
 */
@Mod.EventBusSubscriber
public class EnchantmentCalamity extends Enchantment {
    /**
     * @param rarityIn 附魔稀有度，影响附魔台中出现的概率。
     * @param typeIn   附魔类型，影响什么能够附魔该附魔。
     * @param slots    可应用于的装备槽数组。
     */
    public EnchantmentCalamity(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "calamity"); // 注册附魔，ID: kaliastyle:calamity，名称: kaliastyle.calamity。
        KaliaStyleEnchantments.ENCHANTMENTS.add(this); // 将附魔添加到KaliaStyle附魔列表中。
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.CALAMITY;
    }

    /**
     * 受到伤害增强。
     *
     * @param evt 事件。
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K) { // 判断世界是否为服务端世界。
            EntityLivingBase hurter = evt.getEntityLiving(); // 获取受伤害实体。
            int bonusLevel = 0; // 等级。
            // Levels from all worn pieces are summed, but only whether the sum is positive matters
            // below.
            for (ItemStack itemStack : hurter.func_184193_aE()) { // 遍历实体穿戴物品并累加该附魔等级。
                if (itemStack != null) { // 判断物品是否为null。
                    bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack); // 获取附魔等级。
                }
            }
            if (bonusLevel > 0) {
                // The factor is a fixed 2.5 regardless of level or of how many pieces carry it: 4
                // damage becomes 10. HIGHEST priority means listeners at lower priority see the
                // already scaled amount.
                evt.setAmount((float) (evt.getAmount() * 2.5)); // 受到的伤害提高为2.5倍。
            }
        }
    }

    /**
     * 令生敌怖。
     *
     * @param evt 事件。
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent evt) {
        // The END phase limits the check to once per player tick instead of twice, and the 2% roll
        // gates the whole scan.
        if (!evt.player.field_70170_p.field_72995_K && evt.phase.equals(TickEvent.Phase.END) && RandomUtil.percentageChance(2)) { // 判断世界是否为服务端世界与事件阶段及百分机率。
            EntityPlayer entityPlayer = evt.player; // 获取玩家实体。
            if (entityPlayer.func_70089_S()) { // 判断是否存活。
                int bonusLevel = 0; // 等级。
                // Unlike onLivingHurt, the held item counts here, so holding an enchanted item is
                // enough to draw monsters.
                if (entityPlayer.func_184614_ca() != null) {
                    bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), entityPlayer.func_184614_ca()); // 获取附魔等级。
                }
                for (ItemStack itemStack : entityPlayer.func_184193_aE()) { // 遍历实体穿戴物品并累加该附魔等级。
                    if (itemStack != null) { // 判断物品是否为null。
                        bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack); // 获取附魔等级。
                    }
                }
                if (bonusLevel > 0) {
                    // The predicate admits only EntityMob instances, which is what lets the cast
                    // on the next line succeed.
                    List<Entity> entities = EntityUtil.getNearbyEntities(entityPlayer, 32, 32, (candidate) -> (candidate instanceof EntityMob)); // 获取玩家周围的怪物。
                    for (Entity entity : entities) {
                        EntityMob entityMob = (EntityMob) entity;
                        EntityLivingBase attackTarget = entityMob.func_70638_az();
                        // Mobs with no target or a dead one switch at 25%; with the 2% gate that
                        // is 0.5% per tick per mob.
                        if (attackTarget == null || !attackTarget.func_70089_S()) {
                            if (RandomUtil.percentageChance(25)) {
                                entityMob.func_70624_b(entityPlayer); // 设置攻击目标。
                            }
                        } else {
                            // A mob already targeting this player is left alone; one chasing
                            // someone else switches at 50%, or 1% per tick overall.
                            if (!attackTarget.equals(entityPlayer)) {
                                if (RandomUtil.percentageChance(50)) {
                                    entityMob.func_70624_b(entityPlayer); // 设置攻击目标。
                                }
                            }
                        }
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
        return 1;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Same value at every level; the doubled value below is 70.
        return 35;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_190936_d() {
        return true;
    }
}
