/*
 * Halves a hit whose func_76364_f source is an EntityLivingBase holding this enchantment, and
 * drains the removed half from the victim over time. The handler renames the source's
 * field_76373_n to "deathBlade" and applies two potion effects lasting 105 and 200 ticks. It then
 * starts a SynchronizationTask that lowers the victim's health once per run, for at most 100 runs.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.utils.helper.task.SynchronizationTask;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

@Mod.EventBusSubscriber
public class EnchantmentDeathBlade extends Enchantment {
	public EnchantmentDeathBlade(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
		super(rarityIn, typeIn, slots);
		EnchantmentUtil.registerEnchantment(this, "death_blade");
		KaliaStyleEnchantments.ENCHANTMENTS.add(this);
	}

	public static Enchantment getEnchantment() {
		return KaliaStyleEnchantments.DEATH_BLADE;
	}

	/*
	 *	LivingHurtEvent -> if evt.getEntity() is hurter.
	 */
	@SubscribeEvent(priority=EventPriority.LOWEST)
	public static void onLivingHurt(LivingHurtEvent evt) {
		if (!(evt.getEntity().field_70170_p.field_72995_K)&&(evt.getSource().func_76364_f() instanceof EntityLivingBase)) {
			EntityLivingBase hurter = evt.getEntityLiving();
			EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
			if (attacker.func_184614_ca()!=null) {
				int level = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
				if (level>0) {
					DamageSource damageSource = evt.getSource();
					// The "deathBlade" name marks a source already handled, so the task's final
					// hit, made with this renamed source object, starts no second drain; sources
					// with func_76357_e true are skipped.
					if (!(damageSource.field_76373_n.equals("deathBlade"))&&(!damageSource.func_76357_e())) {
						// Spreads the removed half over 100 runs: a 20-damage hit is cut to 10 and
						// drains 0.1 per run.
						float damage = (float) ((evt.getAmount()*0.5)/100);				
						evt.setAmount((float) (evt.getAmount()*0.5));
						damageSource.field_76373_n = "deathBlade";
						
						hurter.func_70690_d(new PotionEffect(KaliaStylePotion.DOOMED_DEATH_BURNING, (20*5)+5));
						hurter.func_70690_d(new PotionEffect(KaliaStylePotion.DOOMED_DEATH, (20*10)));
						new SynchronizationTask(1,1) {
							private int tick = 0;

							@Override
							public void run() {
								tick++;
								// Stops after 100 runs or when func_70089_S is false.
								if ((tick<=(20*5))&&hurter.func_70089_S()) {
									// Lowers health directly while it would stay above 1.1 times
									// the per-run amount. Otherwise it deals 1.1 times that
									// through func_70097_a with the func_76348_h source and
									// cancels.
									if ((hurter.func_110143_aJ()-(damage*1.1))>0) {
										hurter.func_70606_j(hurter.func_110143_aJ()-damage);
									}else {
										//Clear invulnerability so the final hit lands.
										hurter.field_70172_ad = 0;										
										hurter.func_70097_a(damageSource.func_76348_h(), (float) (damage*1.1));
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
		}
	}

	/**
	 * Single level, costs from 50 to 100, and func_185261_e returns true.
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
		return 50;
	}

	@Override
	public int func_77317_b(int enchantmentLevel) {
		return (this.func_77321_a(enchantmentLevel)*2);
	}

	@Override
	public boolean func_185261_e() {
		return true;
	}
}
