/*
 * Enchantment summed over func_184193_aE stacks that intercepts the entity's death. The
 * LivingDeathEvent is cancelled, health is set to func_110138_aP(), and a per-tick drain starts
 * that grows with elapsed ticks until a final hit ends it. DEAD blocks further interception until
 * a scheduled task removes the UUID, and LOSE_BLOOD remembers UUIDs whose drain should resume when
 * the entity joins a world again. DRAINING holds entities that already have a running task, so the
 * join handler does not start a second one. The resumed drain uses a steeper formula and a source
 * from DamageSource.func_76358_a.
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
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.source.NewDamageSource;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 生者回首
 *
 */
@Mod.EventBusSubscriber
public class EnchantmentLivingCorpse extends Enchantment {

    /**
     * 黑名单，用于临时记录不再执行效果的实体uuid
     */
    private static final Set<UUID> DEAD = new HashSet<>();
    /**
     * 记录正在持续流血的实体uuid，重新加入世界时继续流血
     */
    private static final Set<UUID> LOSE_BLOOD = new HashSet<>();
    /**
     * 正在执行流血任务的实体，同一个实体重新加入世界时不再另起一个
     */
    private static final Set<EntityLivingBase> DRAINING = new HashSet<>();

    public EnchantmentLivingCorpse(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        // Registers as "living_corpse" and appends the instance to
        // KaliaStyleEnchantments.ENCHANTMENTS.
        EnchantmentUtil.registerEnchantment(this, "living_corpse");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.LIVING_CORPSE;
    }

    /**
     * 生物死亡时触发
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent evt) {
        if (evt.getEntity().field_70170_p.field_72995_K) {
            return;
        }

        EntityLivingBase hurter = evt.getEntityLiving();

        int bonusLevel = 0;

        // Levels from all stacks are added together; any positive total qualifies.
        for (ItemStack itemStack : hurter.func_184193_aE()) {
            if (itemStack == null) {
                continue;
            }
            bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
        }

        if (bonusLevel <= 0) {
            return;
        }

        // Interception needs the UUID to be absent from DEAD and field_70128_L to be false;
        // otherwise the death proceeds normally.
        if (!DEAD.contains(hurter.func_110124_au()) && !hurter.field_70128_L) {
            evt.setCanceled(true);
            hurter.func_70606_j(hurter.func_110138_aP());
            DEAD.add(hurter.func_110124_au());
            // LOSE_BLOOD lets onEntityJoinWorld restart the drain. It is cleared when a drain
            // ends through the final-hit branch or the hurter dies of something else.
            LOSE_BLOOD.add(hurter.func_110124_au());
            // Marked before the task starts, so a join event arriving in between sees the drain as
            // already running.
            DRAINING.add(hurter);

            new SynchronizationTask(1, 1) {
                private int tick = 0;

                @Override
                public void run() {
                    // If the hurter fails func_70089_S() first, the task stops. The UUID stays
                    // listed only while the hurter still has health (it left the world).
                    if (!hurter.func_70089_S()) {
                        if (hurter.func_110143_aJ() <= 0) {
                            LOSE_BLOOD.remove(hurter.func_110124_au());
                        }
                        DRAINING.remove(hurter);
                        cancel();
                        return;
                    }

                    // The base is func_110138_aP() * 0.01 / 20; with 20 it is 0.01.
                    float damage = (float) (hurter.func_110138_aP() * 0.01 / 20);

                    // With base 0.01 the drain is 0.05 + 0.01*tick/75: about 0.05013 at tick 1,
                    // 0.06 at tick 75, and 0.07 at tick 150.
                    damage = damage * 5 + damage * ++tick / 75F;

                    // The 1.1 margin keeps func_70606_j from lowering health to zero, so the end
                    // always goes through func_70097_a.
                    if (hurter.func_110143_aJ() - damage * 1.1 > 0) {
                        hurter.func_70606_j(hurter.func_110143_aJ() - damage);
                    } else {
                        hurter.field_70172_ad = 0;
                        // The final hit uses the source NewDamageSource.unshared builds from the
                        // death event's source, with func_76348_h and func_76359_i applied to the
                        // result.
                        hurter.func_70097_a(NewDamageSource.unshared(evt.getSource()).func_76348_h().func_76359_i(),
                                (float) (damage * 1.1));
                        LOSE_BLOOD.remove(hurter.func_110124_au());
                        DRAINING.remove(hurter);
                        cancel();
                    }
                }
            }.start();
        }

        // Scheduled on every enchanted death that reaches here, even when DEAD already held the
        // UUID, so several removal tasks may be pending; the first one to run lifts the block.
        new SynchronizationTask(4800) {
            @Override
            public void run() {
                DEAD.remove(hurter.func_110124_au());
            }
        }.start();
    }

    /**
     * 当实体加入世界时触发
     */
    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinWorldEvent evt) {
        // Only server-side living entities are considered.
        if (evt.getEntity().field_70170_p.field_72995_K || !(evt.getEntity() instanceof EntityLivingBase)) {
            return;
        }

        EntityLivingBase hurter = (EntityLivingBase) evt.getEntity();

        // The drain restarts only for a UUID still in LOSE_BLOOD whose entity is not in DRAINING,
        // which is the case after it left the world with health remaining.
        if (!LOSE_BLOOD.contains(hurter.func_110124_au()) || DRAINING.contains(hurter)) {
            return;
        }

        // Added before the task starts, for the same reason as in onLivingDeath.
        DRAINING.add(hurter);
        new SynchronizationTask(1, 1) {
            private int tick = 0;

            @Override
            public void run() {
                if (!hurter.func_70089_S()) {
                    if (hurter.func_110143_aJ() <= 0) {
                        LOSE_BLOOD.remove(hurter.func_110124_au());
                    }
                    DRAINING.remove(hurter);
                    cancel();
                    return;
                }

                float damage = (float) (hurter.func_110138_aP() * 0.01 / 20);

                // With base 0.01 the drain is 0.06 + 0.01*tick/30: about 0.0603 at tick 1, 0.07 at
                // tick 30, and 0.08 at tick 60, so it climbs faster than the first drain.
                damage = damage * 6 + damage * ++tick / 30F;

                if (hurter.func_110143_aJ() - damage * 1.1 > 0) {
                    hurter.func_70606_j(hurter.func_110143_aJ() - damage);
                } else {
                    hurter.field_70172_ad = 0;
                    // The death event is not available here, so the final hit uses
                    // DamageSource.func_76358_a(hurter) with func_76348_h and func_76359_i
                    // applied.
                    hurter.func_70097_a(DamageSource.func_76358_a(hurter).func_76348_h().func_76359_i(),
                            (float) (damage * 1.1));
                    LOSE_BLOOD.remove(hurter.func_110124_au());
                    DRAINING.remove(hurter);
                    cancel();
                }
            }
        }.start();
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        return 38;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        // 38 doubled gives 76 at every level.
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
