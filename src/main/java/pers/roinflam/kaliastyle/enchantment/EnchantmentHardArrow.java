/*
 * Defines a five-level enchantment, read from func_184614_ca, that works through three static
 * HIGHEST-priority handlers; each does nothing when field_72995_K is true. On arrow impact it
 * raises func_70242_d of arrows whose field_70250_c holds the enchantment. When the holder is hurt
 * by a living source or knocked back, it scales the amount or strength up, but only if
 * EntityUtil.getNearbyEntities finds another living entity in a 12 by 12 box. Enchantability is a
 * flat 50 at every level, and the enchantment refuses to combine with Enchantments.field_185309_u.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Enchantments;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/**
 * 难以入箭 / Hard to Arrow<br>
 * <ul>
 * <li>Arrows shot by an entity holding the enchanted item in the main hand deal more damage.<br>
 * <li>While other living entities are within 12 blocks, the holder takes more damage and knockback.<br>
 * </ul>
 * 级别 / Level：1-5<br>
 * 附魔等效度 / Equivalent Table Rate：50
 */
@Mod.EventBusSubscriber
public class EnchantmentHardArrow extends Enchantment {
    public EnchantmentHardArrow(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "hard_arrow");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.HARD_ARROW;
    }

    /**
     * HIGHEST priority makes the raised value visible to lower-priority handlers of the same
     * impact event.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onProjectileImpact_Arrow(ProjectileImpactEvent.Arrow evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            EntityArrow entityArrow = evt.getArrow();
            if (entityArrow.field_70250_c instanceof EntityLivingBase) {
                EntityLivingBase attacker = (EntityLivingBase) entityArrow.field_70250_c;
                if (attacker.func_184614_ca() != null) {
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                    // The new value is v + v * bonusLevel * 0.8, so level 5 multiplies it by 5:
                    // 2.0 becomes 10.0.
                    if (bonusLevel > 0)
                        entityArrow.func_70239_b((float) (entityArrow.func_70242_d() + entityArrow.func_70242_d() * bonusLevel * 0.8));
                }
            }
        }
    }

    /**
     * At HIGHEST priority, the increase lands before lower-priority LivingHurtEvent handlers read
     * the amount.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingHurt(LivingHurtEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76346_g() instanceof EntityLivingBase) {
            EntityLivingBase hurter = evt.getEntityLiving();
            if (hurter.func_184614_ca() != null) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), hurter.func_184614_ca());
                if (bonusLevel > 0) {
                    // The filter excludes only the holder, so an attacker standing inside the box
                    // is enough to trigger the increase.
                    List<Entity> entities = EntityUtil.getNearbyEntities(hurter, 12.0, 12.0,
                            entity -> entity instanceof EntityLivingBase && !entity.equals(hurter));
                    // The amount becomes a + a * bonusLevel * 0.8; 4 damage at level 2 becomes
                    // 10.4.
                    if (!entities.isEmpty())
                        evt.setAmount((float) (evt.getAmount() + evt.getAmount() * bonusLevel * 0.80));
                }
            }
        }
    }

    /**
     * Unlike onLivingHurt, this handler does not check the knockback source. Any
     * LivingKnockBackEvent for the holder qualifies, including those fired through
     * ForgeHooks.onLivingKnockBack by EnchantmentFreezingEarthquake.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingKnockBack(LivingKnockBackEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K) {
            EntityLivingBase hurter = evt.getEntityLiving();
            if (hurter.func_184614_ca() != null) {
                int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), hurter.func_184614_ca());
                if (bonusLevel > 0) {
                    List<Entity> entities = EntityUtil.getNearbyEntities(hurter, 12.0, 12.0,
                            entity -> entity instanceof EntityLivingBase && !entity.equals(hurter));
                    // The strength becomes s + s * bonusLevel * 0.75; 0.4 at level 1 becomes 0.7.
                    if (!entities.isEmpty())
                        evt.setStrength((float) (evt.getStrength() + evt.getStrength() * bonusLevel * 0.75));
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
        return 5;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Stays 50 regardless of level, so func_77317_b always returns 100.
        return 50;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Both the superclass check and the exclusion of Enchantments.field_185309_u must pass.
        return super.func_77326_a(ench) && !ench.equals(Enchantments.field_185309_u);
    }

}
