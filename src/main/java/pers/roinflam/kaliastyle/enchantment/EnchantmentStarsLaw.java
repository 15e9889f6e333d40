/*
 * Adds night-time effects for a main-hand item that carries this enchantment, through three Forge
 * event handlers. Each handler returns early when field_72995_K is set or when the world's
 * func_72935_r() is true. onLivingHurt stacks a 200-tick FROSTBITE effect on the other side of a
 * hit and can raise the damage before that. onLivingHeal scales healing by 1.5, and onPlayerTick
 * refreshes two 50-tick MobEffects. Every handler reads the level from func_184614_ca() and acts
 * on any value above zero, so the level works only as on or off.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/*
=============================================================================
                            群星法则 (Stars' Law)

【词条描述】
仅在夜晚生效（主手持有）：
受到非魔法攻击时冻伤攻击者；近身攻击时冻伤目标，目标已冻伤时魔法伤害按冻伤等级提高。
治疗量提高50%，并获得速度与跳跃提升。

【机制实现】
方法：onLivingHurt()  // 施加冻伤
方法：onLivingHeal()  // 提高治疗效果
方法：onPlayerTick()  // 状态效果

=============================================================================
*/

@Mod.EventBusSubscriber
public class EnchantmentStarsLaw extends Enchantment {

    /**
     * Registers under the id stars_law and appends this instance to the shared ENCHANTMENTS list,
     * so each construction adds another entry.
     */
    public EnchantmentStarsLaw(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "stars_law");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    //==========================================Enchantment==========================================

    // 获取此附魔实例
    public static Enchantment getEnchantment() {
        // The static handlers have no instance of their own, so they look the enchantment up
        // through this shared field, which must be set before events arrive.
        return KaliaStyleEnchantments.STARS_LAW;
    }

    /**
     * LOW priority lets handlers at higher priorities change the hurt amount before the bonus
     * below scales it.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingHurt(LivingHurtEvent evt) {
        // Both sides of the hit are skipped together, so neither frostbite nor the bonus applies
        // while func_72935_r() is true.
        if (evt.getEntity().field_70170_p.field_72995_K || evt.getEntity().field_70170_p.func_72935_r()) return;
        // 直接攻击
        if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
            EntityLivingBase hurter = evt.getEntityLiving();
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
            // 受击者持有时，冻伤攻击者
            if (!evt.getSource().func_82725_o() && hurter.func_184614_ca() != null) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), hurter.func_184614_ca());
                if (bonusLevel > 0) {
                    if (attacker.func_70644_a(KaliaStylePotion.FROSTBITE)) {
                        // Each further hit adds one to the attacker's amplifier and resets the
                        // duration to 200 ticks, capped at 5 on this path: amplifier 2 becomes 3,
                        // and 5 stays 5. The other two paths cap at 9.
                        int level = Math.min(attacker.func_70660_b(KaliaStylePotion.FROSTBITE).func_76458_c() + 1, 5);
                        attacker.func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, 200, level));
                    } else {
                        // A first application starts at amplifier 0.
                        attacker.func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, 200, 0));
                    }
                }
            }
            // This check runs whether or not the block above ran, so if both sides hold the
            // enchantment, one hit frostbites each of them.
            if (attacker.func_184614_ca() != null) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                if (bonusLevel > 0) {
                    if (hurter.func_70644_a(KaliaStylePotion.FROSTBITE)) {
                        // 魔法伤害按冻伤等级提高
                        if (evt.getSource().func_82725_o()) {
                            // Adds 5% per frostbite amplifier, read before it is raised below. For
                            // example, amount 10 with amplifier 4 gives 10 + 10 * 4 * 0.05 = 12.
                            // Amplifier 0 adds nothing.
                            evt.setAmount((float) (evt.getAmount() + evt.getAmount() * hurter.func_70660_b(KaliaStylePotion.FROSTBITE).func_76458_c() * 0.05));
                        }
                        // The target's amplifier grows to at most 9. The bonus above used the
                        // amplifier from before this increase.
                        int level = Math.min(hurter.func_70660_b(KaliaStylePotion.FROSTBITE).func_76458_c() + 1, 9);
                        hurter.func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, 200, level));
                    } else {
                        // A first hit only applies amplifier 0, so the damage bonus can begin only
                        // on a later hit while frostbite is still active.
                        hurter.func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, 200, 0));
                    }
                }
            }
        }
        // 间接攻击时，受击者持有则冻伤攻击者
        else if (evt.getSource().func_76346_g() instanceof EntityLivingBase) {
            // Reached only when func_76364_f() is not living but func_76346_g() is. Only the
            // defender's reaction exists here; the attacker's held item is never checked.
            EntityLivingBase hurter = evt.getEntityLiving();
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76346_g();
            if (hurter.func_184614_ca() != null) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), hurter.func_184614_ca());
                // The same func_82725_o() exclusion as in the direct-hit branch, here tested after
                // the level.
                if (bonusLevel > 0 && !evt.getSource().func_82725_o()) {
                    if (attacker.func_70644_a(KaliaStylePotion.FROSTBITE)) {
                        // Unlike the direct-hit branch, the attacker's amplifier can climb to 9 on
                        // this path.
                        int level = Math.min(attacker.func_70660_b(KaliaStylePotion.FROSTBITE).func_76458_c() + 1, 9);
                        attacker.func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, 200, level));
                    } else {
                        attacker.func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, 200, 0));
                    }
                }
            }
        }
    }

    /**
     * Same LOW priority and guard as onLivingHurt, so heals are changed only under the same world
     * condition.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingHeal(LivingHealEvent evt) {
        if (evt.getEntity().field_70170_p.field_72995_K || evt.getEntity().field_70170_p.func_72935_r()) return;
        EntityLivingBase healer = evt.getEntityLiving();
        // 提高治疗效果
        if (healer.func_184614_ca() != null) {
            int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), healer.func_184614_ca());
            // Adds half the amount, so a heal of 4 becomes 6. Every level above zero gives the
            // same 50%.
            if (bonusLevel > 0) evt.setAmount((float) (evt.getAmount() + evt.getAmount() * 0.5));
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent evt) {
        // The guard runs before the phase check and applies to both phases.
        if (evt.player.field_70170_p.field_72995_K || evt.player.field_70170_p.func_72935_r()) return;
        // Only the END phase acts, so each player tick applies the effects once.
        if (evt.phase.equals(TickEvent.Phase.END)) {
            EntityPlayer entityPlayer = evt.player;
            // Requires func_70089_S() to be true, so no effects are applied while it is false.
            if (entityPlayer.func_70089_S() && entityPlayer.func_184614_ca() != null) {
                // 给予[速度][跳跃提升]效果
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), entityPlayer.func_184614_ca());
                if (bonusLevel > 0) {
                    // Uses the two-argument constructor, so amplifier 0 and 50 ticks. Re-applying
                    // each tick keeps both effects topped up, and they run out up to 50 ticks
                    // after the conditions stop holding.
                    entityPlayer.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 50));
                    entityPlayer.func_70690_d(new PotionEffect(MobEffects.field_76430_j, 50));
                }
            }
        }
    }


    //==========================================Override==========================================

    @Override
    public int func_77319_d() {
        // Minimum and maximum level are both 1, so only one level exists.
        return 1;
    }

    @Override
    public int func_77325_b() {
        return 1;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Constant 38 whatever the level. The maximum below doubles it to 76.
        return 38;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Every test must pass, including super's. DARK_ABANDONED_CHILD is exempt only from the
        // RECOLLECT test and still faces the others.
        return super.func_77326_a(ench) &&
                !KaliaStyleEnchantments.LAW.contains(ench) && // 禁止与同组词条共存
                (ench.equals(KaliaStyleEnchantments.DARK_ABANDONED_CHILD) || !KaliaStyleEnchantments.RECOLLECT.contains(ench)) && // 禁止与 RECOLLECT 组词条共存（DARK_ABANDONED_CHILD 除外）
                !ench.equals(KaliaStyleEnchantments.SCARLET_CORRUPTION) && // 禁止与互斥词条共存
                !ench.equals(KaliaStyleEnchantments.FIRE_GIVES_POWER) && // 禁止与互斥词条共存
                !ench.equals(KaliaStyleEnchantments.FIRE_DEVOURED) && // 禁止与互斥词条共存
                !ench.equals(KaliaStyleEnchantments.VIC_DRAGON_THUNDER); // 禁止与互斥词条共存
    }

}
