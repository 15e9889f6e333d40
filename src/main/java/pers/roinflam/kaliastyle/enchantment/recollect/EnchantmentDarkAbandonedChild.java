/*
 * Enchantment with one level, read from the stack returned by func_184614_ca, that works through
 * three server-side Forge handlers. When an enchanted attacker hits a living target, one random
 * eligible potion effect is moved from the target to the attacker. When an enchanted entity takes
 * damage while its world's func_72935_r() is false, the amount is cut by 10%. On each END-phase
 * player tick, under the same func_72935_r() condition, an enchanted player heals a small share of
 * func_110138_aP(). The static getEnchantment() supplies the registered instance that each handler
 * looks up.
 */
package pers.roinflam.kaliastyle.enchantment.recollect;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.java.random.RandomUtil;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 暗中被弃之子
 *
 */
@Mod.EventBusSubscriber
public class EnchantmentDarkAbandonedChild extends Enchantment {

    /**
     * Registers the instance as "dark_abandoned_child" and appends it to
     * KaliaStyleEnchantments.ENCHANTMENTS, so each construction adds one more entry.
     */
    public EnchantmentDarkAbandonedChild(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "dark_abandoned_child");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    /**
     * The handlers are static, so they read the enchantment from this shared field instead of from
     * an instance.
     */
    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.DARK_ABANDONED_CHILD;
    }

    /**
     * 当实体受到攻击时触发
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent evt) {
        // Only sources whose func_76364_f() is a living entity go on; the cast two lines below
        // relies on this check.
        if (evt.getEntity().field_70170_p.field_72995_K || !(evt.getSource().func_76364_f() instanceof EntityLivingBase)) {
            return;
        }

        EntityLivingBase hurter = evt.getEntityLiving();
        EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();

        if (attacker.func_184614_ca() == null) {
            return;
        }

        // Only the attacker's func_184614_ca stack counts here; other equipment is ignored.
        int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(),
                attacker.func_184614_ca());

        if (bonusLevel <= 0) {
            return;
        }

        // Runs for every enchanted attack before the target's effects are looked at, so it happens
        // even when nothing gets transferred.
        evt.getSource().func_82726_p().func_76348_h();

        if (hurter.func_70651_bq().size() <= 0) {
            return;
        }

        // Copying into a new list lets removeIf filter the candidates without touching the
        // hurter's own collection; effects whose potion has func_76398_f() or func_76403_b() true,
        // or whose shouldRender is false, can never be taken.
        List<PotionEffect> potionEffects = new ArrayList<>(hurter.func_70651_bq());
        potionEffects.removeIf(potionEffect -> potionEffect.func_188419_a().func_76398_f() ||
                potionEffect.func_188419_a().func_76403_b() || !potionEffect.func_188419_a().shouldRender(potionEffect));

        if (potionEffects.size() <= 0) {
            return;
        }

        // RandomUtil.getInt gets the bounds 0 and size - 1; with three candidates these are 0 and
        // 2, and with a single candidate both are 0.
        PotionEffect potionEffect = potionEffects.get(
                RandomUtil.getInt(0, potionEffects.size() - 1));
        // The attacker receives the same PotionEffect object, and then func_184589_d is called on
        // the hurter with that effect's potion.
        attacker.func_70690_d(potionEffect);
        hurter.func_184589_d(potionEffect.func_188419_a());
    }

    /**
     * 实体受到伤害时触发
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingDamage(LivingDamageEvent evt) {
        // Client-side calls and sources with func_76357_e() true are skipped.
        if (evt.getEntity().field_70170_p.field_72995_K || evt.getSource().func_76357_e()) {
            return;
        }

        EntityLivingBase hurter = evt.getEntityLiving();

        if (hurter.func_184614_ca() == null) {
            return;
        }

        int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(),
                hurter.func_184614_ca());

        // Example: 10 damage becomes 9.0. At HIGH priority this runs before LOWEST
        // LivingDamageEvent handlers, such as the one for Doomed Death, so they read the reduced
        // amount.
        if (bonusLevel > 0 && !hurter.field_70170_p.func_72935_r()) {
            evt.setAmount((float) (evt.getAmount() * 0.9));
        }
    }

    /**
     * 玩家每tick触发
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent evt) {
        // Acts once per player tick, on the server, only in the END phase and only while
        // func_72935_r() is false, the same condition the damage cut uses.
        if (evt.player.field_70170_p.field_72995_K || evt.player.field_70170_p.func_72935_r() || !evt.phase.equals(TickEvent.Phase.END)) {
            return;
        }

        EntityPlayer entityPlayer = evt.player;

        if (!entityPlayer.func_70089_S() || entityPlayer.func_184614_ca() == null) {
            return;
        }

        int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(),
                entityPlayer.func_184614_ca());

        if (bonusLevel <= 0) {
            return;
        }

        // Heals func_110138_aP() * 0.015 / 20 each tick, that is 1.5% of the value over 20 ticks;
        // with 20 it gives 0.015 per tick and 0.3 per 20 ticks.
        entityPlayer.func_70691_i((float) (entityPlayer.func_110138_aP() * 0.015 / 20));
    }

    /**
     * Returns 38 for every level, and func_77317_b doubles it to 76.
     */
    @Override
    public int func_77321_a(int enchantmentLevel) {
        return 38;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public int func_77325_b() {
        return 1;
    }

    /**
     * Rejects every enchantment in KaliaStyleEnchantments.RECOLLECT, including this one if it is
     * listed there.
     */
    @Override
    public boolean func_77326_a(Enchantment ench) {
        return !KaliaStyleEnchantments.RECOLLECT.contains(ench);
    }

    @Override
    public int func_77319_d() {
        return 1;
    }
}
