/*
 * When an arrow whose shooter holds this enchantment hits something, raises the arrow's
 * func_70242_d value by half and calls func_72876_a at the arrow's position, with a larger
 * strength argument if the arrow is on fire. The handler runs at LOW priority, so higher-priority
 * ProjectileImpactEvent.Arrow listeners see the arrow first. There is a single level with a fixed
 * enchantability.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

@Mod.EventBusSubscriber
public class EnchantmentLorettaBigBow extends Enchantment {

    public EnchantmentLorettaBigBow(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "loretta_big_bow");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.LORETTA_BIG_BOW;
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onProjectileImpact_Arrow(ProjectileImpactEvent.Arrow evt) {
        if (evt.getEntity().field_70170_p.field_72995_K)
            return;
        // Only arrows with a field_70250_c shooter are handled; the shooter's func_184614_ca stack
        // is read at impact time.
        if (evt.getArrow().field_70250_c != null) {
            final EntityArrow entityArrow = evt.getArrow();
            final EntityLivingBase attacker = (EntityLivingBase) evt.getArrow().field_70250_c;
            int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
            if (bonusLevel > 0) {
                // New value is old * 1.5, so 2.0 becomes 3.0.
                entityArrow.func_70239_b(entityArrow.func_70242_d() + (entityArrow.func_70242_d() * 0.5));
                // Strength is 3f when EntityUtil.getFire reports a positive value for the arrow,
                // otherwise 2f; the attacker's world is used and the attacker is passed as the
                // source entity.
                attacker.field_70170_p.func_72876_a(attacker, entityArrow.field_70165_t, entityArrow.field_70163_u, entityArrow.field_70161_v, EntityUtil.getFire(entityArrow) > 0 ? 3f : 2f, false);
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
        // Same value at every level, so func_77317_b always returns 50.
        return 25;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

}
