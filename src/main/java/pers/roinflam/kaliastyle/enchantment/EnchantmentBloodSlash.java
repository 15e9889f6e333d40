/*
 * Raises main-hand hits by the victim's current health and charges the attacker health for each
 * boosted hit, then heals the killer when a kill lands with the same weapon. Both static handlers
 * run only on the server and only when the direct damage source is a living entity. Both read the
 * level through getEnchantment rather than through an instance. When the health cost kills the
 * attacker, the attacker is its own damage source, and onLivingDeath skips exactly that case.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 血斩：猩红的教义
 * <p>
 * 攻击时消耗自身7.5%最大生命值，并按目标当前生命值与附魔等级提高伤害；
 * <p>
 * 击杀单位时按附魔等级恢复生命值。
 */
@Mod.EventBusSubscriber
public class EnchantmentBloodSlash extends Enchantment {
    /**
     * @param rarityIn 附魔稀有度，影响附魔台中出现的概率。
     * @param typeIn   附魔类型，影响什么能够附魔该附魔。
     * @param slots    可应用于的装备槽数组。
     */
    public EnchantmentBloodSlash(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "blood_slash"); // 注册附魔，ID: kaliastyle:blood_slash，名称: kaliastyle.blood_slash。
        KaliaStyleEnchantments.ENCHANTMENTS.add(this); // 将附魔添加到KaliaStyle附魔列表中。
    }

    /**
     * Static handlers have no instance, so they look the level up against the shared instance
     * stored in KaliaStyleEnchantments.
     */
    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.BLOOD_SLASH;
    }

    /**
     * 造成伤害时，若实体手持附魔物品，则根据附魔等级提高伤害加成。
     *
     * @param evt 事件。
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDamage(LivingDamageEvent evt) {
        // Only the direct source is tested, so a hit delivered by a non-living entity such as an
        // arrow is ignored.
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76364_f() instanceof EntityLivingBase) { // 判断直接伤害来源是否为实体。
            EntityLivingBase hurter = evt.getEntityLiving(); // 获取受伤害实体。
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f(); // 获取直接伤害来源。
            if (attacker.func_184614_ca() != null) { // 判断手持物品。
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca()); // 获取附魔等级。
                if (bonusLevel > 0) { // 判断等级。
                    // Bonus is target health × level × 0.05, read before this damage is taken off:
                    // a target at 20 health hit at level 3 takes 3 extra. LOW priority lets
                    // higher-priority listeners change the amount first, but the bonus depends on
                    // health, not on the amount.
                    evt.setAmount((float) (evt.getAmount() + hurter.func_110143_aJ() * bonusLevel * 0.05)); // 根据附魔等级提高伤害加成。
                    // Creative-mode players pay no health cost; every other attacker, mobs
                    // included, does.
                    if (!(attacker instanceof EntityPlayer) || !((EntityPlayer) attacker).func_184812_l_()) { // 当attacker是非创造模式的玩家或非玩家。
                        // Cost is 7.5% of max health: 20 max gives 1.5, so 10 health drops to 8.5,
                        // while 1.5 or less takes the else branch.
                        if (attacker.func_110143_aJ() > attacker.func_110138_aP() * 0.075) { // 判断攻击者生命值大于最大生命值7.5%。
                            attacker.func_70606_j((float) (attacker.func_110143_aJ() - attacker.func_110138_aP() * 0.075)); // 扣除最大生命值7.5%的生命值。
                        } else { // 当生命值不高于最大值7.5%。
                            // Health is zeroed before the death call, and the death source names
                            // the attacker itself, which onLivingDeath rejects as a suicide, so no
                            // heal follows.
                            attacker.func_70606_j(0);
                            attacker.func_70645_a(DamageSource.func_76358_a(attacker)); // 杀死自己。
                        }
                    }
                }
            }
        }
    }

    /**
     * 生命恢复。
     * <p>
     * 当击杀目标时，恢复附魔等级*2.5%的最大生命值；武器同时带有血肉收集时翻倍为5%。
     *
     * @param evt 事件。
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDeath(LivingDeathEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76364_f() instanceof EntityLivingBase) { // 判断直接伤害来源是否为实体。
            EntityLivingBase killer = (EntityLivingBase) evt.getSource().func_76364_f(); // 获取直接伤害来源。
            if (killer.func_70089_S()) { // 判断是否存活。
                if (!evt.getEntityLiving().equals(killer)) { // 判断是否为自杀。
                    if (killer.func_184614_ca() != null) { // 判断手持物品。
                        int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), killer.func_184614_ca()); // 获取附魔等级。
                        if (bonusLevel > 0) { // 判断等级。
                            // 如果武器同时带有血肉收集附魔，则回复量翻倍
                            if (EnchantmentHelper.func_77506_a(EnchantmentBloodCollection.getEnchantment(), killer.func_184614_ca()) > 0) {
                                // With the other enchantment on the same held item the rate
                                // doubles: 20 max health at level 2 heals 2.0 here, against 1.0 on
                                // the branch below.
                                killer.func_70691_i((float) (killer.func_110138_aP() * 0.05 * bonusLevel)); // 回复附魔等级*5%的生命值。
                            } else {
                                killer.func_70691_i((float) (killer.func_110138_aP() * 0.025 * bonusLevel)); // 回复附魔等级*2.5%的生命值。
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
        return 3;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Rises 10 per level from 20, so level 3 gives 40 and the doubled value below gives 80.
        return 20 + (enchantmentLevel - 1) * 10;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Both tests must pass: the superclass check and the exclusion of the five listed
        // enchantments.
        return (super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.SCARLET_CORRUPTION) && !ench.equals(KaliaStyleEnchantments.FIRE_GIVES_POWER) && !ench.equals(KaliaStyleEnchantments.FIRE_DEVOURED) && !ench.equals(KaliaStyleEnchantments.VIC_DRAGON_THUNDER) && !ench.equals(KaliaStyleEnchantments.DARK_MOON));
    }
}
