/*
 * Gives a main-hand enchantment with three effects, each gated on the world's field_72995_K flag
 * being false and on func_184614_ca of the relevant entity carrying it. The attacker-side handler
 * raises damage by a quarter, the holder-side handler halves damage taken and drains the other
 * half in 60 steps of a repeating SynchronizationTask, and the death handler heals a killer by a
 * quarter of its missing health. When one hit meets both damage handlers, the LOW one runs before
 * the LOWEST one, so the boost is applied first and then halved.
 */
package pers.roinflam.kaliastyle.enchantment.recollect;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.source.NewDamageSource;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

@Mod.EventBusSubscriber
public class EnchantmentWarrior extends Enchantment {

    /**
     * Construction registers the enchantment under "warrior" and adds it to
     * KaliaStyleEnchantments.ENCHANTMENTS, so each instance built is added again.
     */
    public EnchantmentWarrior(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this,"warrior");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment(){
        return KaliaStyleEnchantments.WARRIOR;
    }

    /**
     * Only an immediate source from func_76364_f that is itself an EntityLivingBase counts.
     * Example: 8 becomes 8 + 8 × 0.25 = 10.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDamage_attack(LivingDamageEvent evt){
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76364_f() instanceof EntityLivingBase){
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
            if (attacker.func_184614_ca()!=null){
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                if (bonusLevel>0){
                    evt.setAmount((float) (evt.getAmount()+evt.getAmount()*0.25));
                }
            }
        }
    }

    /**
     * LOWEST priority means the amount seen here already includes any boost, so a boosted 10 is
     * halved to 5.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage_hurter(LivingDamageEvent evt){
        if (!evt.getEntity().field_70170_p.field_72995_K){
            EntityLivingBase hurter = evt.getEntityLiving();
            if (hurter.func_184614_ca()!=null){
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), hurter.func_184614_ca());
                if (bonusLevel>0){
                    // Halve the hit, then drain the remainder over 60 ticks
                    evt.setAmount((float) (evt.getAmount()*0.5));
                    // Per-step share of the halved hit: 5 / 60 ≈ 0.083, so 60 steps drain the
                    // other 5, matching the amount before halving.
                    float damage = evt.getAmount()/60;
                    // Built with 5 and 1; tick counts calls to run(), and the task cancels itself
                    // after 60 or once func_70089_S is false.
                    new SynchronizationTask(5,1){
                        private int tick = 0;
                        @Override
                        public void run(){
                            tick+=1;
                            if (tick<=60 && hurter.func_70089_S()){
                                // When a step would leave less than 1.1 steps, the rest goes
                                // through func_70097_a with the source (a copy of a shared one)
                                // instead of a direct set, and the task ends.
                                if (hurter.func_110143_aJ()-damage*1.1>0)
                                    hurter.func_70606_j(hurter.func_110143_aJ()-damage);
                                else{
                                    // Zeroed just before the closing hit, which uses func_76348_h
                                    // on the copied source and 1.1 steps of damage, e.g. 0.083 ×
                                    // 1.1 ≈ 0.092.
                                    hurter.field_70172_ad = 0;
                                    hurter.func_70097_a(NewDamageSource.unshared(evt.getSource()).func_76348_h(), (float) (damage * 1.1));
                                    this.cancel();
                                }

                            }
                            else this.cancel();
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Default priority; like the attack handler, only a living immediate source from func_76364_f
     * is credited with the kill.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent evt){
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76364_f() instanceof EntityLivingBase){
            EntityLivingBase killer = (EntityLivingBase) evt.getSource().func_76364_f();
            if (killer.func_184614_ca()!=null){
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), killer.func_184614_ca());
                if (bonusLevel>0){
                    // Example: with func_110138_aP at 20 and func_110143_aJ at 12, the killer gets
                    // (20 − 12) × 0.25 = 2.
                    killer.func_70691_i((float) ((killer.func_110138_aP()-killer.func_110143_aJ())*0.25));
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
