/*
 * Enchantment summed over every stack from func_184193_aE of the entity being hit, with three
 * handlers. If the entity has fire (EntityUtil.getFire above zero) and is damaged by a living
 * source, that source takes half the final amount back as DamageSource.field_76372_a. Every
 * LivingHurtEvent on an enchanted entity is cut in proportion to its current share of
 * func_110138_aP(). LivingAttackEvents whose source reports func_76347_k() are cancelled outright,
 * and the attack amount is healed at most once while the entity's UUID sits in FLAME.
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
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/**
 * 巨大火焰
 *
 */
@Mod.EventBusSubscriber
public class EnchantmentGiantFlame extends Enchantment {

    /**
     * 黑名单，用于临时记录不再执行效果的实体uuid
     */
    private static final Set<UUID> FLAME = new HashSet<>();

    public EnchantmentGiantFlame(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        // Registers as "giant_flame" and appends the instance to
        // KaliaStyleEnchantments.ENCHANTMENTS.
        EnchantmentUtil.registerEnchantment(this, "giant_flame");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.GIANT_FLAME;
    }

    /**
     * 生物受到伤害时触发
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent evt) {
        // Client-side calls, sources with func_76357_e() true, and non-living sources return here;
        // the cast on the next lines relies on the last check.
        if (evt.getEntity().field_70170_p.field_72995_K || evt.getSource().func_76357_e() ||
                !(evt.getSource().func_76364_f() instanceof EntityLivingBase)) {
            return;
        }

        EntityLivingBase hurter = evt.getEntityLiving();
        EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();

        // The fire check comes before the equipment scan, so an entity without fire never reflects
        // damage, however enchanted it is.
        if (EntityUtil.getFire(hurter) <= 0) {
            return;
        }

        int bonusLevel = 0;

        // Levels from all stacks are added together, so two enchanted pieces give 2; any positive
        // total produces the same effect.
        for (ItemStack itemStack : hurter.func_184193_aE()) {
            if (itemStack == null) {
                continue;
            }
            bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
        }

        if (bonusLevel <= 0) {
            return;
        }

        // Uses the amount as seen at LOWEST priority, after other handlers have run: a final 8
        // sends 4 back to the attacker.
        attacker.func_70097_a(DamageSource.field_76372_a, (float) (evt.getAmount() * 0.5));
    }

    /**
     * 生物受到伤害时触发
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent evt) {
        // Unlike the reflection handler, this one needs no living source and no fire.
        if (evt.getEntity().field_70170_p.field_72995_K || evt.getSource().func_76357_e()) {
            return;
        }

        EntityLivingBase hurter = evt.getEntityLiving();

        int bonusLevel = 0;

        for (ItemStack itemStack : hurter.func_184193_aE()) {
            if (itemStack == null) {
                continue;
            }
            bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
        }

        if (bonusLevel <= 0) {
            return;
        }

        // The cut is amount * (health / maxHealth) * 0.25: at 20/20 health, 10 damage becomes 7.5,
        // and at 5/20 it becomes 9.375, so the protection shrinks as health drops.
        evt.setAmount(evt.getAmount() - (float) (evt.getAmount() *
                (hurter.func_110143_aJ() / hurter.func_110138_aP()) * 0.25));
    }

    /**
     * 生物受到攻击时触发
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingAttack(LivingAttackEvent evt) {
        // Attacks on entities that fail func_70089_S() are left alone.
        if (evt.getEntity().field_70170_p.field_72995_K || !evt.getEntityLiving().func_70089_S()) {
            return;
        }

        EntityLivingBase hurter = evt.getEntityLiving();

        if (evt.getSource().func_76357_e()) {
            return;
        }

        int bonusLevel = 0;

        for (ItemStack itemStack : hurter.func_184193_aE()) {
            if (itemStack == null) {
                continue;
            }
            bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
        }

        if (bonusLevel <= 0) {
            return;
        }

        DamageSource damageSource = evt.getSource();

        // Only sources with func_76347_k() true go on to the cancel; all other attacks proceed
        // unchanged.
        if (!damageSource.func_76347_k()) {
            return;
        }

        // The cancel comes before the FLAME check, so every such attack is blocked even during the
        // cooldown; only the heal is limited.
        evt.setCanceled(true);

        if (FLAME.contains(hurter.func_110124_au())) {
            return;
        }

        // Heals by the attack amount, so a 3-point attack restores 3, and then the UUID is
        // recorded so the next heal waits.
        hurter.func_70691_i(evt.getAmount());
        FLAME.add(hurter.func_110124_au());

        // Returning early while the UUID is listed means only one removal task is pending per
        // entity at a time.
        new SynchronizationTask(10) {
            @Override
            public void run() {
                FLAME.remove(hurter.func_110124_au());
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
        // Any enchantment in KaliaStyleEnchantments.RECOLLECT is rejected.
        return !KaliaStyleEnchantments.RECOLLECT.contains(ench);
    }

    @Override
    public int func_77319_d() {
        return 1;
    }
}
