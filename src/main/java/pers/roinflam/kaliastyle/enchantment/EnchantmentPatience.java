/*
 * Defines an enchantment that banks part of the damage its holder takes and adds it to their next
 * hit. onLivingDamage grows a per-UUID total in the static PATIENCE map when the victim's
 * func_184614_ca stack has a positive level of this enchantment. onLivingHurt adds that total to a
 * hit when the attacker's stack has a positive level, then deletes the entry. onLivingDeath also
 * deletes the entry, and a repeating task started in the constructor empties the whole map. All
 * three handlers run at LOWEST priority and do nothing on the side where field_72995_K is true.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 临机应变
 * 能够暂时累积下受到的伤害，用以反击对方
 */
@Mod.EventBusSubscriber
public class EnchantmentPatience extends Enchantment {

    // 临机应变累计伤害数据池
    private static final HashMap<UUID, Float> PATIENCE = new HashMap<>();

    /**
     * Each constructed instance starts its own clearing task, so the map is emptied by every
     * instance built.
     */
    public EnchantmentPatience(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "patience");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);

        // 每过5分钟就清空一次累计伤害数据池
        new SynchronizationTask(20 * 60 * 5, 20 * 60 * 5) {
            @Override
            public void run() {
                PATIENCE.clear();
            }
        }.start();
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.PATIENCE;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent evt) {
        // 服务端
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            // This check guards the cast on the next line; damage whose func_76364_f is not an
            // EntityLivingBase never spends a bank.
            if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
                // 伤害来源(犯人)
                EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();

                if (attacker.func_184614_ca() != null) {
                    // 判断攻击者是否拿着带有临机应变的武器进行攻击
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());

                    if (bonusLevel > 0) {
                        // getOrDefault gives 0 when nothing is banked, so the hit is unchanged;
                        // for example, an amount of 6 with 2.5 banked becomes 8.5. At LOWEST
                        // priority, the bank is added after other hurt handlers have set the
                        // amount.
                        evt.setAmount(evt.getAmount() + PATIENCE.getOrDefault(attacker.func_110124_au(), 0.0F));
                        // 使用过后删除该积累的伤害
                        PATIENCE.remove(attacker.func_110124_au());
                    }
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent evt) {
        // 服务端
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            // The source must be living, but the bank grows for the entity being damaged, not for
            // the source.
            if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
                // 受害(受害者)
                EntityLivingBase hurter = evt.getEntityLiving();

                if (hurter.func_184614_ca() != null) {
                    // 判断受害者是否拿着带有临机应变的武器进行抵挡
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), hurter.func_184614_ca());

                    if (bonusLevel > 0) {
                        // 获取受害者之前的临机应变累计伤害
                        float damage = PATIENCE.getOrDefault(hurter.func_110124_au(), 0.0F);
                        // 临机应变累计伤害增加，记录伤害量的 10% * 附魔等级，直到达到受害者最大生命值的 40% * 附魔等级
                        damage = (float) Math.min(damage + evt.getAmount() * bonusLevel * 0.1, hurter.func_110138_aP() * bonusLevel * 0.4);
                        PATIENCE.put(hurter.func_110124_au(), damage);
                    }
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDeath(LivingDeathEvent evt) {
        // 服务端
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            // 删除临机应变累计伤害
            PATIENCE.remove(evt.getEntityLiving().func_110124_au());
        }
    }

    @Override
    public int func_77319_d() {
        return 1;
    }

    @Override
    public int func_77325_b() {
        return 5;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Gives 10 at level 1, rising by 5 per level to 30 at level 5.
        return 10 + (enchantmentLevel - 1) * 5;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        // Always twice func_77321_a for the same level; for example, 20 at level 1.
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Besides the base rule, three other enchantments from KaliaStyleEnchantments are refused.
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.OFFER_SWORD) && !ench.equals(KaliaStyleEnchantments.LUNGE_UP) && !ench.equals(KaliaStyleEnchantments.VOWED_REVENGE);
    }
}
