/*
 * Enchantment read only from func_184614_ca stacks that acts on both sides of a hit. At LOWEST
 * LivingHurtEvent priority an enchanted attacker raises the amount by 15%, and then an enchanted
 * target lowers the result by 15%, so with both enchanted the amount ends at 97.75%. At HIGHEST
 * LivingAttackEvent priority an enchanted target cancels any attack of at most 15% of its current
 * health. It also cancels one larger attack each time its UUID is absent from GOLDEN_LAW, and that
 * UUID is removed again by a scheduled task.
 */
package pers.roinflam.kaliastyle.enchantment.recollect;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 黄金律法
 *
 */
@Mod.EventBusSubscriber
public class EnchantmentGoldenLaw extends Enchantment {

    /**
     * 黑名单，用于临时记录不再执行效果的实体uuid
     */
    private static final Set<UUID> GOLDEN_LAW = new HashSet<>();

    public EnchantmentGoldenLaw(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        // Registers as "golden_law" and appends the instance to
        // KaliaStyleEnchantments.ENCHANTMENTS.
        EnchantmentUtil.registerEnchantment(this, "golden_law");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.GOLDEN_LAW;
    }

    /**
     * 生物受到伤害时触发
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent evt) {
        // Sources with func_76357_e() true skip both the attacker bonus and the target reduction.
        if (evt.getEntity().field_70170_p.field_72995_K || evt.getSource().func_76357_e()) {
            return;
        }

        // The attacker branch does not return, so the target reduction below still runs on the
        // already raised amount.
        if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();

            if (attacker.func_184614_ca() != null) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(),
                        attacker.func_184614_ca());
                if (bonusLevel > 0) {
                    // Example: 10 becomes 11.5.
                    evt.setAmount((float) (evt.getAmount() + evt.getAmount() * 0.15));
                }
            }
        }

        EntityLivingBase hurter = evt.getEntityLiving();

        if (hurter.func_184614_ca() == null) {
            return;
        }

        int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(),
                hurter.func_184614_ca());

        if (bonusLevel <= 0) {
            return;
        }

        // Continuing the example, 11.5 becomes 9.775 when the target is enchanted too.
        evt.setAmount((float) (evt.getAmount() - evt.getAmount() * 0.15));
    }

    /**
     * 生物受到攻击时触发
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent evt) {
        if (evt.getEntity().field_70170_p.field_72995_K || evt.getSource().func_76357_e()) {
            return;
        }

        EntityLivingBase hurter = evt.getEntityLiving();

        if (hurter.func_184614_ca() == null) {
            return;
        }

        int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(),
                hurter.func_184614_ca());

        if (bonusLevel <= 0) {
            return;
        }

        // With current health 20, attacks of 3 or less are cancelled every time without touching
        // the cooldown, while 3.1 falls through to the cooldown check.
        if (evt.getAmount() <= hurter.func_110143_aJ() * 0.15) {
            evt.setCanceled(true);
            return;
        }

        // While the UUID is listed, larger attacks pass through uncancelled.
        if (GOLDEN_LAW.contains(hurter.func_110124_au())) {
            return;
        }

        // The first larger attack outside the cooldown is cancelled and starts a new window; the
        // UUID is removed by SynchronizationTask(200).
        evt.setCanceled(true);
        GOLDEN_LAW.add(hurter.func_110124_au());

        new SynchronizationTask(200) {
            @Override
            public void run() {
                GOLDEN_LAW.remove(hurter.func_110124_au());
            }
        }.start();
    }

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

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Rejects enchantments in either KaliaStyleEnchantments.RECOLLECT or
        // KaliaStyleEnchantments.LAW.
        return !KaliaStyleEnchantments.RECOLLECT.contains(ench) &&
                !KaliaStyleEnchantments.LAW.contains(ench);
    }

    @Override
    public int func_77319_d() {
        return 1;
    }
}
