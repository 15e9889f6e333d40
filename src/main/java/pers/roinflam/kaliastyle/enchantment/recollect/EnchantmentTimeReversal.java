/*
 * Gives an enchantment, counted over the items from func_184193_aE, that cancels its holder's
 * death, calls func_70606_j(1), and opens a reversal window keyed by UUID. While REVERSAL holds
 * that UUID, onLivingAttack cancels attacks not sourced from the holder, adds their amount to the
 * entry and sends the same amount back to a living attacker. A task built with 100 heals a quarter
 * of the stored sum and removes the entry; one built with 150 clears REVERSAL_COOLDOWN, which
 * blocks a second cancelled death until then.
 */
package pers.roinflam.kaliastyle.enchantment.recollect;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

@Mod.EventBusSubscriber
public class EnchantmentTimeReversal extends Enchantment {
    // Damage absorbed by each entity while its reversal is active
    private static final HashMap<UUID, Float> REVERSAL = new HashMap<>();
    /**
     * UUIDs whose reversal has fired and whose clearing task has not yet run; a death in that span
     * is not cancelled.
     */
    private static final Set<UUID> REVERSAL_COOLDOWN = new HashSet<>();

    /**
     * Construction registers the enchantment under "time_reversal" and adds it to
     * KaliaStyleEnchantments.ENCHANTMENTS, so each instance built is added again.
     */
    public EnchantmentTimeReversal(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this,"time_reversal");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment(){
        return KaliaStyleEnchantments.TIME_REVERSAL;
    }

    /**
     * LOW priority lets higher-priority death handlers run before this one decides whether to
     * cancel.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDeath(LivingDeathEvent evt){
        if (!evt.getEntity().field_70170_p.field_72995_K){
            EntityLivingBase hurter = evt.getEntityLiving();
            // Only whether the sum is above zero matters, so two enchanted items giving 2 act the
            // same as one giving 1.
            int bonusLevel = 0;
            for (ItemStack itemStack : hurter.func_184193_aE()) {
                if (itemStack != null) {
                    bonusLevel += (EnchantmentHelper.func_77506_a(getEnchantment(), itemStack));
                }
            }
            // All three gates are needed: an enchanted item, no cooldown entry, and field_70128_L
            // false.
            if (bonusLevel>0 && !REVERSAL_COOLDOWN.contains(hurter.func_110124_au()) && !hurter.field_70128_L){
                evt.setCanceled(true);
                hurter.func_70606_j(1);
                REVERSAL_COOLDOWN.add(hurter.func_110124_au());
                // Starting at 0f lets onLivingAttack add to the entry after its containsKey check,
                // with no null to unbox.
                REVERSAL.put(hurter.func_110124_au(),0f);
                new SynchronizationTask(100){
                    @Override
                    public void run(){
                        // Heal back a quarter of the damage absorbed during the reversal
                        if (hurter.func_70089_S())
                            hurter.func_70691_i((float) (REVERSAL.get(hurter.func_110124_au()) * 0.25));
                        // Removal ends the window, so later attacks reach the holder normally.
                        REVERSAL.remove(hurter.func_110124_au());
                    }
                }.start();
                new SynchronizationTask(150){
                    @Override
                    public void run(){
                        REVERSAL_COOLDOWN.remove(hurter.func_110124_au());
                    }
                }.start();
            }
        }
    }

    /**
     * HIGHEST priority cancels the attack before lower-priority handlers of this event see it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent evt){
        if (!evt.getEntity().field_70170_p.field_72995_K){
            EntityLivingBase hurter = evt.getEntityLiving();
            int bonusLevel = 0;
            for (ItemStack itemStack : hurter.func_184193_aE()) {
                if (itemStack != null) {
                    bonusLevel += (EnchantmentHelper.func_77506_a(getEnchantment(), itemStack));
                }
            }
            // Hits whose func_76346_g is the holder itself are not absorbed and go through.
            if (bonusLevel>0 && REVERSAL.containsKey(hurter.func_110124_au()) && !evt.getEntity().equals(evt.getSource().func_76346_g())){
                evt.setCanceled(true);
                // Example: hits of 4 and 8 in the window store 12, and the heal task later gives
                // 12 × 0.25 = 3.
                REVERSAL.put(hurter.func_110124_au(),REVERSAL.get(hurter.func_110124_au())+evt.getAmount());
                if (evt.getSource().func_76346_g() instanceof EntityLivingBase){
                    EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76346_g();
                    // The attacker takes the same source and amount; a source without a living
                    // func_76346_g reflects nothing.
                    attacker.func_70097_a(evt.getSource(),evt.getAmount());
                }
            }
        }
    }

    /**
     * Minimum and maximum level are both 1, with enchantability from 38 to 38 × 2 = 76.
     */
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
        return 38;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Refuses to combine with any enchantment in KaliaStyleEnchantments.RECOLLECT.
        return !KaliaStyleEnchantments.RECOLLECT.contains(ench);
    }
}
