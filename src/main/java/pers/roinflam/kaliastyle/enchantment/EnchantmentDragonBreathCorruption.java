/*
 * Spreads SCARLET_CORRUPTION around an arrow that lands without hitting an entity, when the
 * arrow's field_70250_c holds a stack with this enchantment. Radius, duration and amplifier all
 * grow with the level, which runs from 1 to 3.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

@Mod.EventBusSubscriber
public class EnchantmentDragonBreathCorruption extends Enchantment {
	public EnchantmentDragonBreathCorruption(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
		super(rarityIn, typeIn, slots);
		EnchantmentUtil.registerEnchantment(this, "dragon_breath_corruption");
		KaliaStyleEnchantments.ENCHANTMENTS.add(this);
	}

	public static Enchantment getEnchantment() {
		return KaliaStyleEnchantments.DRAGON_BREATH_CORRUPTION;
	}

	/*
	 *	ProjectileImpactEvent.Arrow -> if evt.getEntity() is arrow.
	 */
	@SubscribeEvent(priority=EventPriority.LOWEST)
	public static void onProjectileImpact_Arrow(ProjectileImpactEvent.Arrow evt) {
		// A null field_72308_g selects impacts with no hit entity, so direct hits on an entity are
		// not handled here.
		if (!(evt.getEntity().field_70170_p.field_72995_K)&&(evt.getArrow().field_70250_c !=null)&&(evt.getRayTraceResult().field_72308_g==null)) {
			EntityArrow entityArrow = evt.getArrow();
			// The shooter's func_184614_ca stack, not the arrow, decides the level, and it is read
			// at impact time.
			EntityLivingBase attacker = (EntityLivingBase) evt.getArrow().field_70250_c ;
			if (attacker.func_184614_ca()!=null) {
				int level = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
				if (level>0) {
					// Both range arguments are level*2, so level 3 gives 6; the filter keeps only
					// EntityLivingBase, which makes the cast below valid.
					List<Entity> entities = EntityUtil.getNearbyEntities(entityArrow, level*2, level*2, x -> x instanceof EntityLivingBase);
					for (Entity entity : entities) {
						EntityLivingBase entityLivingBase = (EntityLivingBase) entity;
						// Duration is level*100 ticks with amplifier level-1: level 2 gives 200
						// ticks at amplifier 1, and level 3 gives 300 at amplifier 2.
						entityLivingBase.func_70690_d(new PotionEffect(KaliaStylePotion.SCARLET_CORRUPTION, (level*5)*20, level-1));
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
		return 3;
	}

	@Override
	public int func_77321_a(int enchantmentLevel) {
		// 25, 40 and 55 for levels 1 to 3; the maximum doubles these to 50, 80 and 110.
		return 25+((enchantmentLevel-1)*15);
	}

	@Override
	public int func_77317_b(int enchantmentLevel) {
		return (this.func_77321_a(enchantmentLevel)*2);
	}
}
