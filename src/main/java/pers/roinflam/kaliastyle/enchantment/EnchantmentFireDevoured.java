/*
 * Adds a main-hand enchantment that, when a burning wielder hits a living target on the server,
 * burns the living entities around that target. Each bystander takes in-fire damage in proportion
 * to the hit and the level, and may be set alight.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/**
 * @描述 火焰吞噬 附魔
 *
 * 着火的攻击者命中时，灼烧被攻击者周围的生物
 */
@Mod.EventBusSubscriber
public class EnchantmentFireDevoured extends Enchantment {

	public EnchantmentFireDevoured(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
		super(rarityIn, typeIn, slots);
		EnchantmentUtil.registerEnchantment(this, "fire_devoured");
		KaliaStyleEnchantments.ENCHANTMENTS.add(this);
	}

	public static Enchantment getEnchantment() {
		return KaliaStyleEnchantments.FIRE_DEVOURED;
	}

	/**
	 * Lowest priority lets other handlers act first, so evt.getAmount is the hit as it stands
	 * after them.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onLivingAttack(LivingAttackEvent evt) {
		if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76364_f() instanceof EntityLivingBase) {
			DamageSource damageSource = evt.getSource();
			EntityLivingBase hurter = evt.getEntityLiving();
			EntityLivingBase attacker = (EntityLivingBase) damageSource.func_76364_f();
			if (attacker.func_184614_ca() != null) {
				int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
				if (bonusLevel > 0) {
					// Nothing happens unless the wielder itself is burning.
					if (EntityUtil.getFire(attacker) > 0) {
						// The search range equals the level, and both the attacker and the struck
						// target are left out, so only bystanders are hurt.
						List<Entity> entities = EntityUtil.getNearbyEntities(hurter, bonusLevel, bonusLevel,
								target -> target instanceof EntityLivingBase && !target.equals(attacker) && !target.equals(hurter)
						);
						for (Entity entity : entities) {
							EntityLivingBase entityLivingBase = (EntityLivingBase)entity;
							// Splash damage is 15% of the hit per level: a 10-damage hit at level
							// 2 deals 3 to each bystander.
							entityLivingBase.func_70097_a(DamageSource.field_76372_a, (float)(evt.getAmount() * bonusLevel * 0.15));
							// Only bystanders whose getFire value is under 200 are set alight;
							// those at 200 or more keep their current burn.
							if (EntityUtil.getFire(entityLivingBase) < 200) {
								entityLivingBase.func_70015_d(10);
							}
						}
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
		// Level 1 costs 10 to 20, level 2 costs 25 to 50 and level 3 costs 40 to 80.
		return 10 + (enchantmentLevel - 1) * 15;
	}

	@Override
	public int func_77317_b(int enchantmentLevel) {
		return func_77321_a(enchantmentLevel) * 2;
	}
}
