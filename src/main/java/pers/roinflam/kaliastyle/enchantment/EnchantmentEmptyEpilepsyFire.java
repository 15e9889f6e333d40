/*
 * Burns both sides when an arrow hits an EntityLivingBase and the arrow's field_70250_c holds a
 * stack with this enchantment. The shooter gets a 65-tick effect and a self-drain, unless it is an
 * EntityPlayer whose func_184812_l_ returns true. The hit entity gets the same effect and a larger
 * drain that grows with level. Each drain is a SynchronizationTask lasting at most 60 runs.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.source.NewDamageSource;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

@Mod.EventBusSubscriber
public class EnchantmentEmptyEpilepsyFire extends Enchantment {
	public EnchantmentEmptyEpilepsyFire(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
		super(rarityIn, typeIn, slots);
		EnchantmentUtil.registerEnchantment(this, "empty_epilepsy_fire");
		KaliaStyleEnchantments.ENCHANTMENTS.add(this);
	}

	public static Enchantment getEnchantment() {
		return KaliaStyleEnchantments.EMPTY_EPILEPSY_FIRE;
	}
	
	/*
	 *	ProjectileImpactEvent.Arrow
	 */
	@SubscribeEvent
	public static void onProjectileImpact_Arrow(ProjectileImpactEvent.Arrow evt) {
		if (!(evt.getEntity().field_70170_p.field_72995_K)&&(evt.getArrow().field_70250_c !=null)&&(evt.getRayTraceResult().field_72308_g instanceof EntityLivingBase)) {
			EntityLivingBase attacker = (EntityLivingBase) evt.getArrow().field_70250_c ;
			EntityLivingBase hurter = (EntityLivingBase) evt.getRayTraceResult().field_72308_g;
			int level = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
			if (level>0) {
				// Non-players always pay the cost; players pay only when func_184812_l_ is false.
				if (!(attacker instanceof EntityPlayer)||!((EntityPlayer) attacker).func_184812_l_()) {
					attacker.func_70690_d(new PotionEffect(KaliaStylePotion.EPILEPSY_FIRE_BURNING, (60*1)+5));
					new SynchronizationTask(5,1) {
						private int tick = 0;

						@Override
						public void run() {
							tick++;
							if ((tick<=(20*3))&&attacker.func_70089_S()) {
								// Recomputed each run as 10% of the shooter's func_110138_aP
								// spread over 60 runs, so a maximum of 20 gives about 0.033 per
								// run and 2 in total.
								float damage = (float) ((attacker.func_110138_aP()*0.1)/60);
								// When health would not stay above 1.1 times the amount, deals 1.1
								// times it as NewDamageSource.EPILEPSY_FIRE and cancels, so this
								// drain never sets health to zero directly.
								if ((attacker.func_110143_aJ()-(damage*1.1))>0) {
									attacker.func_70606_j(attacker.func_110143_aJ()-damage);
								}else {
									if (attacker.func_70089_S()) {
										attacker.func_70097_a(NewDamageSource.EPILEPSY_FIRE, (float) (damage*1.1));
									}
									this.cancel();
								}
							}else {
								this.cancel();
							}
						}

					}.start();
				}
				hurter.func_70690_d(new PotionEffect(KaliaStylePotion.EPILEPSY_FIRE_BURNING, (60*1)+5));
				new SynchronizationTask(5,1) {
					private int tick = 0;

					@Override
					public void run() {
						tick++;
						// Stops after 60 runs or when the hit entity's func_70089_S is false; the
						// shooter's state is not checked.
						if ((tick<=(20*3))&&hurter.func_70089_S()) {
							// Based on the shooter's func_110138_aP and the level, not the
							// target's health: a shooter maximum of 20 at level 3 gives
							// 20*0.1*3*2/60 = 0.2 per run, 12 over 60 runs.
							float damage = (float) (((attacker.func_110138_aP()*0.1)*level*2)/60);
							if ((hurter.func_110143_aJ()-(damage*1.1))>0) {
								hurter.func_70606_j(hurter.func_110143_aJ()-damage);
							}else {
								if (hurter.func_70089_S()) {
									//Clear invulnerability so the final hit lands.
									hurter.field_70172_ad = 0;
									hurter.func_70097_a(NewDamageSource.EPILEPSY_FIRE, (float) (damage*1.1));
								}
								this.cancel();
							}
						}else {
							this.cancel();
						}
					}
				}.start();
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
		// Flat 100 for every level, so the maximum is always 200.
		return 100;
	}

	@Override
	public int func_77317_b(int enchantmentLevel) {
		return (this.func_77321_a(enchantmentLevel)*2);
	}
}
