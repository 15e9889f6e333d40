/*
 * Adds a main-hand enchantment that, on each server-side hit, applies a burning effect and starts
 * a repeating task that drains health from the target. Unless the wielder is a creative player, it
 * does the same to the wielder. Each task body runs at most 60 times and takes a fixed slice each
 * time. It stops early when its entity dies, or when one more slice would be fatal, in which case
 * it ends with a hit from the mod's own damage source.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.source.NewDamageSource;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * @描述 癫痫怒火 附魔
 */
@Mod.EventBusSubscriber
public class EnchantmentEpilepsyFire extends Enchantment {

	public EnchantmentEpilepsyFire(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
		super(rarityIn, typeIn, slots);
		EnchantmentUtil.registerEnchantment(this, "epilepsy_fire");
		KaliaStyleEnchantments.ENCHANTMENTS.add(this);
	}

	public static Enchantment getEnchantment() {
		return KaliaStyleEnchantments.EPILEPSY_FIRE;
	}

	/**
	 * Lowest priority runs this after other handlers; it needs the server world and a living
	 * immediate source of damage.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onLivingDamage(LivingDamageEvent evt) {
		if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76364_f() instanceof EntityLivingBase) {
			final EntityLivingBase hurter = evt.getEntityLiving();
			final EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
			if (attacker.func_184614_ca() != null) {
				// The level comes from the main-hand item only, and zero means nothing happens.
				int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
				if (bonusLevel > 0) {
					// 创造模式玩家自身不受灼烧
					if (!(attacker instanceof EntityPlayer && ((EntityPlayer) attacker).func_184812_l_())) {
						attacker.func_70690_d(new PotionEffect(KaliaStylePotion.EPILEPSY_FIRE_BURNING, 65, 0));
						new SynchronizationTask(5, 1) {
							private int tick = 0;

							@Override
							public void run() {
								if (++tick > 60 || !attacker.func_70089_S()) {
									cancel();
									return;
								}
								// The wielder loses 20% of its max health spread over 60 runs: max
								// 20 gives about 0.067 per run, or 4 in total.
								float damage = (float)(attacker.func_110138_aP() * 0.2 / 60);
								// Health is set directly while a 10% margin remains; otherwise the
								// last slice is dealt as real damage, so the death counts against
								// this damage source, and the task stops.
								if (attacker.func_110143_aJ() - damage * 1.1 > 0) {
									attacker.func_70606_j(attacker.func_110143_aJ() - damage);
								} else {
									if (attacker.func_70089_S()) {
										attacker.func_70097_a(NewDamageSource.EPILEPSY_FIRE, (float)(damage * 1.1));
									}
									cancel();
								}
							}
						}.start();
					}

					hurter.func_70690_d(new PotionEffect(KaliaStylePotion.EPILEPSY_FIRE_BURNING, 65, 0));
					new SynchronizationTask(5, 1) {
						private int tick = 0;

						@Override
						public void run() {
							if (++tick > 60 || !hurter.func_70089_S()) {
								cancel();
								return;
							}
							// This scales with level but uses the attacker's max health, not the
							// target's: max 20 at level 3 gives 0.2 per run, or 12 in total.
							float damage = (float)(attacker.func_110138_aP() * 0.2 * bonusLevel / 60);
							if (hurter.func_110143_aJ() - damage * 1.1 > 0) {
								hurter.func_70606_j(hurter.func_110143_aJ() - damage);
							} else {
								if (hurter.func_70089_S()) {
									// Clearing the hurt-resistance timer keeps invulnerability
									// frames from swallowing the finishing hit.
									hurter.field_70172_ad = 0;
									hurter.func_70097_a(NewDamageSource.EPILEPSY_FIRE, (float)(damage * 1.1));
								}
								cancel();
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
		return 3;
	}

	@Override
	public int func_77321_a(int enchantmentLevel) {
		// Level 1 costs 5 to 10, level 2 costs 30 to 60 and level 3 costs 55 to 110, with the
		// maximum always double the minimum.
		return 5 + (enchantmentLevel - 1) * 25;
	}

	@Override
	public int func_77317_b(int enchantmentLevel) {
		return func_77321_a(enchantmentLevel) * 2;
	}
}
