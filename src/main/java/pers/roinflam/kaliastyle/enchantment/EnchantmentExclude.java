/*
 * Adds an armor enchantment that, when the wearer is attacked on the server by a living true
 * source, knocks back every other living entity near the wearer, with a range that grows with
 * level.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/**
 * @描述 剔除 附魔
 *
 * 受到攻击时击退周围的生物
 */
@Mod.EventBusSubscriber
public class EnchantmentExclude extends Enchantment {

	public EnchantmentExclude(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
		super(rarityIn, typeIn, slots);
		EnchantmentUtil.registerEnchantment(this, "exclude");
		KaliaStyleEnchantments.ENCHANTMENTS.add(this);
	}

	public static Enchantment getEnchantment() {
		return KaliaStyleEnchantments.EXCLUDE;
	}

	/**
	 * Highest priority runs this before other handlers of the attack event.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onLivingAttack(LivingAttackEvent evt) {
		if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76346_g() instanceof EntityLivingBase) {
			EntityLivingBase hurter = evt.getEntityLiving();
			int bonusLevel = 0;
			// Levels are summed across all armor slots, so two pieces at level 3 count as 6, above
			// the maximum level of 3.
			for (ItemStack itemStack : hurter.func_184193_aE()) {
				if (itemStack != null) {
					bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
				}
			}

			if (bonusLevel > 0) {
				// The range is 5 plus 0.75 per extra level, used for both range arguments: level 1
				// gives 5 and level 3 gives 6.5.
				List<Entity> entities = EntityUtil.getNearbyEntities(
						hurter, 5 + (bonusLevel - 1) * 0.75, 5 + (bonusLevel - 1) * 0.75, target ->
						target instanceof EntityLivingBase && !target.equals(hurter)
				);
				for (Entity entity : entities) {
					EntityLivingBase entityLivingBase = (EntityLivingBase)entity;
					// The vector points from the target toward the wearer, and the knockback call
					// pushes the target against it, away from the wearer.
					double x = hurter.field_70165_t - entityLivingBase.field_70165_t;
					double z = hurter.field_70161_v - entityLivingBase.field_70161_v;
					// atan2 gives radians, and multiplying by 57.2958 turns them into degrees, so
					// the recorded hit yaw is relative to the target's own facing.
					entityLivingBase.field_70739_aP = (float) (MathHelper.func_181159_b(z, x) * 57.29577951308232 - entityLivingBase.field_70177_z);
					entityLivingBase.func_70653_a(entity, 0.5f, x, z);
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
		// Level 1 costs 25 to 50 and level 3 costs 45 to 90.
		return 25 + (enchantmentLevel - 1) * 10;
	}

	@Override
	public int func_77317_b(int enchantmentLevel) {
		return func_77321_a(enchantmentLevel) * 2;
	}
}
