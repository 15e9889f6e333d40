/*
 * Defines a single-level enchantment that turns every third enchanted hit on the same target into
 * a burst. INJURIES counts enchanted hits per target UUID from func_110124_au, and the first two
 * hits only add to that count. The third hit removes 8% of the target's func_110143_aJ through
 * func_70606_j and gives the attacker up to that much through func_70691_i. It also adds part of
 * the attacker's own gap between func_110138_aP and func_110143_aJ to the event amount. A
 * SynchronizationTask started in the constructor empties the map every 6000.
 */
package pers.roinflam.kaliastyle.enchantment.recollect;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.enchantment.EnchantmentBloodCollection;
import pers.roinflam.kaliastyle.enchantment.EnchantmentBloodSlash;
import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 鲜血：斯卡哈，你最喜爱的鲜血
 **/
@Mod.EventBusSubscriber
public class EnchantmentBlood extends Enchantment {

    /**
     * The map is static and shared by every attacker, so hits from different enchanted attackers
     * on one target add to the same count.
     */
    private static final HashMap<UUID, Integer> INJURIES = new HashMap<>();

    public EnchantmentBlood(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "blood");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
        // Each constructor call starts its own clearing task. A clear wipes every partial count,
        // so hits that straddle a clear start over.
        new SynchronizationTask(6000, 6000) {
            @Override
            public void run() {
                INJURIES.clear();
            }
        }.start();
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.BLOOD;
    }

    // 鲜血效果
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingHurt(LivingHurtEvent evt) {
        if ((!evt.getEntity().field_70170_p.field_72995_K) && (evt.getSource().func_76364_f() instanceof EntityLivingBase)) {
            EntityLivingBase hurter = evt.getEntityLiving();
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
            if (attacker.func_184614_ca() != null) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                if (bonusLevel > 0) {
                    // A stored count of 2 means two earlier hits, so this is the third. Its entry
                    // is removed, and the cycle restarts at 1 on the next hit.
                    if (INJURIES.getOrDefault(hurter.func_110124_au(), 0) == 2) {
                        INJURIES.remove(hurter.func_110124_au());
                        // For example, a target at 50 loses 4. An attacker with func_110138_aP 20
                        // gets min(4, 2.4) = 2.4. The loss is applied directly, apart from the
                        // event amount, so the target takes both.
                        float damage = (float) (hurter.func_110143_aJ() * 0.08);
                        attacker.func_70691_i((float) Math.min(damage, attacker.func_110138_aP() * 0.12));
                        hurter.func_70606_j(hurter.func_110143_aJ() - damage);
                        // With EnchantmentBloodSlash and EnchantmentBloodCollection both on the
                        // same held stack, the whole gap is added; otherwise only 20% is. For
                        // example, an attacker at 14 of 20 adds 6 or 1.2.
                        if ((EnchantmentHelper.func_77506_a(EnchantmentBloodSlash.getEnchantment(), attacker.func_184614_ca()) > 0) &&
                                (EnchantmentHelper.func_77506_a(EnchantmentBloodCollection.getEnchantment(), attacker.func_184614_ca()) > 0)) {
                            evt.setAmount(evt.getAmount() + (attacker.func_110138_aP() - attacker.func_110143_aJ()));
                        } else {
                            evt.setAmount((float) (evt.getAmount() + ((attacker.func_110138_aP() - attacker.func_110143_aJ()) * 0.20)));
                        }
                    } else {
                        // A missing entry counts as 0, so counts go 0 to 1 and 1 to 2 here.
                        INJURIES.put(hurter.func_110124_au(), INJURIES.getOrDefault(hurter.func_110124_au(), 0) + 1);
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
        // The minimum is 38 for every level, and func_77317_b doubles it to 76.
        return 38;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        return !KaliaStyleEnchantments.RECOLLECT.contains(ench);
    }

}
