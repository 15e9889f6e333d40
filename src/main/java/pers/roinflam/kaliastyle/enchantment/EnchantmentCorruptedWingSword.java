/*
 * Keeps a per-attacker stack count in a static map keyed by UUID and turns it into a damage bonus
 * on each hit. Every stack added schedules its own SynchronizationTask with argument 200 that
 * takes one stack away when it runs, and the entry is removed when the last stack goes. The map is
 * shared by every attacker and lives as long as the class.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 侵双翼斩
 * <p>
 * 每次攻击叠加一层（上限20层），每层在一段时间后消退。
 * <p>
 * 伤害提高 当前层数/4*附魔等级*30%。
 */
@Mod.EventBusSubscriber
public class EnchantmentCorruptedWingSword extends Enchantment {
    /**
     * One entry per attacker UUID holding 1 to 20; an attacker with no live stacks has no entry.
     */
    private static final HashMap<UUID, Integer> STACKS = new HashMap<>();

    /**
     * @param rarityIn 附魔稀有度，影响附魔台中出现的概率。
     * @param typeIn   附魔类型，影响什么能够附魔该附魔。
     * @param slots    可应用于的装备槽数组。
     */
    public EnchantmentCorruptedWingSword(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "corrupted_wing_sword"); // 注册附魔，ID: kaliastyle:corrupted_wing_sword，名称: kaliastyle.corrupted_wing_sword。
        KaliaStyleEnchantments.ENCHANTMENTS.add(this); // 将附魔添加到KaliaStyle附魔列表中。
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.CORRUPTED_WING_SWORD;
    }

    /**
     * 攻击叠层增伤。
     *
     * @param evt 事件。
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76364_f() instanceof EntityLivingBase) { // 判断直接伤害来源是否实体。
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f(); // 获取直接伤害来源。
            if (attacker.func_184614_ca() != null) { // 判断手持物品。
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca()); // 获取附魔等级。
                // Stacks are capped at 20; a hit at the cap adds no stack but keeps the bonus.
                if (bonusLevel > 0) { // 判断等级。
                    // At the cap no stack is added and no expiry is scheduled, so the count stays
                    // at 20 until earlier stacks expire.
                    if (STACKS.getOrDefault(attacker.func_110124_au(), 0) < 20) { // 判断层数上限。
                        STACKS.put(attacker.func_110124_au(), STACKS.getOrDefault(attacker.func_110124_au(), 0) + 1); // HashMap 没有则为 0，设置层数 + 1。
                        new SynchronizationTask(200) { // 创建同步任务。
                            @Override
                            public void run() {
                                // Decrements rather than removing, so the other pending expiries
                                // for this attacker still find the entry.
                                if (STACKS.get(attacker.func_110124_au()) > 1) { // 判断层数大于1。
                                    STACKS.put(attacker.func_110124_au(), STACKS.get(attacker.func_110124_au()) - 1); // 设置层数 - 1。
                                } else { // 小于等于。
                                    STACKS.remove(attacker.func_110124_au()); // 移除层数。
                                }
                            }
                        }.start();
                    }
                    // The count read here already includes the stack from this hit: level 2 with 3
                    // stacks turns 10 damage into 10 + 10×3/4×0.3×2 = 14.5, and 20 stacks at level
                    // 3 give 10 + 10×5×0.9 = 55.
                    evt.setAmount((float) (evt.getAmount() + evt.getAmount() * STACKS.get(attacker.func_110124_au()) / 4F * 0.3 * bonusLevel)); // 按当前层数与附魔等级提高伤害。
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
        // Level 3 gives 25, and the doubled value below gives 50.
        return 15 + (enchantmentLevel - 1) * 5;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }
}
