/*
 * Defines an armour enchantment that strikes back at a shooter. When a living entity takes damage
 * from an IProjectile whose func_76346_g is an EntityLivingBase, the levels of this enchantment on
 * all of the victim's func_184193_aE stacks are summed. A positive sum starts a repeating task.
 * Each run of the task spawns an EntityLightningBolt at the shooter, hurts it by a share of the
 * event's amount and may push it. The task stops once it has run as many times as the summed
 * level. The handler itself runs at HIGHEST priority and does nothing where field_72995_K is true.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.commons.lang3.RandomUtils;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 精准闪电
 * 被远程攻击时，让闪电落在该射手身上，附魔等级越高落雷次数越多
 */
@Mod.EventBusSubscriber
public class EnchantmentPreciseLightning extends Enchantment {

    public EnchantmentPreciseLightning(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "precise_lightning");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.PRECISE_LIGHTNING;
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDamage(LivingDamageEvent evt) {
        // 服务端
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            // Two roles are read from one source: func_76364_f must be the projectile and
            // func_76346_g the living shooter; both checks guard the cast below.
            DamageSource damageSource = evt.getSource();
            // 满足条件：伤害类型为远程、伤害来源有效
            if (damageSource.func_76364_f() instanceof IProjectile && damageSource.func_76346_g() instanceof EntityLivingBase) {
                // 犯人
                EntityLivingBase attacker = (EntityLivingBase) damageSource.func_76346_g();
                // 受害者
                EntityLivingBase hurter = evt.getEntityLiving();
                // 附魔等级
                int bonusLevel = 0;

                // 累计受害者全部盔甲上的附魔等级
                for (ItemStack itemStack : hurter.func_184193_aE()) {
                    if (itemStack != null) {
                        // Levels add across pieces, so two pieces at levels 2 and 3 give a sum of
                        // 5 and five strikes.
                        bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
                    }
                }

                // 受害者有带附魔
                if (bonusLevel > 0) {
                    // The anonymous task can only capture an effectively final local, so the
                    // summed level is copied here.
                    int finalBonusLevel = bonusLevel;

                    // 每 5 tick 发一次
                    new SynchronizationTask(5, 5) {
                        // Counts runs for this task alone; each started task has its own counter.
                        private int time = 0;

                        @Override
                        public void run() {
                            // The pre-increment means runs 1 through finalBonusLevel strike, and
                            // the next run cancels; for a sum of 2, runs 1 and 2 strike and run 3
                            // only cancels. The return keeps the cancelling run from striking.
                            if (++time > finalBonusLevel) {
                                cancel();
                                return;
                            }

                            // 引雷
                            World world = attacker.field_70170_p;
                            world.func_72942_c(new EntityLightningBolt(world, attacker.field_70165_t, attacker.field_70163_u, attacker.field_70161_v, true));
                            // This is reassigned on every run, just before that run's damage call
                            // below.
                            attacker.field_70172_ad = attacker.field_70771_an / 2;

                            // 雷阵雨翻倍伤害
                            int magnification = 1;
                            // func_72911_I is tested first, since a thunderstorm also counts as
                            // rain: the multiplier is 4 in a thunderstorm, 2 in rain and 1 otherwise.
                            // Because the task runs after this handler returns, evt.getAmount()
                            // returns the value lower-priority handlers left on the event. For an
                            // amount of 10, each strike deals 3, 6 or 12.
                            if (attacker.field_70170_p.func_72911_I()) {
                                magnification *= 4;
                            } else if (attacker.field_70170_p.func_72896_J()) {
                                magnification *= 2;
                            }

                            // 造成伤害
                            attacker.func_70097_a(DamageSource.field_180137_b, (float) (evt.getAmount() * 0.3) * magnification);

                            // 击退
                            if (attacker.field_70122_E) {
                                // Each axis picks its sign independently, so a victim-to-shooter
                                // offset of (3, -4) can come out as (3, -4), (-3, -4), (3, 4) or
                                // (-3, 4).
                                double x = RandomUtils.nextBoolean() ? hurter.field_70165_t - attacker.field_70165_t : attacker.field_70165_t - hurter.field_70165_t;
                                double z = RandomUtils.nextBoolean() ? hurter.field_70161_v - attacker.field_70161_v : attacker.field_70161_v - hurter.field_70161_v;
                                // Built from the same randomised x and z that the func_70653_a
                                // call below receives, minus the shooter's field_70177_z.
                                attacker.field_70739_aP = (float) (MathHelper.func_181159_b(z, x) * 57.29577951308232 - attacker.field_70177_z);
                                attacker.func_70653_a(hurter, 0.2F, x, z);
                            }
                        }
                    }.start();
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
        // The highest level is 3, so one piece yields at most three strikes; a higher sum needs
        // more than one enchanted piece.
        return 3;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Gives 30, 40 and 50 for levels 1 to 3.
        return 30 + (enchantmentLevel - 1) * 10;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Also refused alongside KaliaStyleEnchantments.CAUSALITY_PRINCIPLE.
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.CAUSALITY_PRINCIPLE);
    }
}
