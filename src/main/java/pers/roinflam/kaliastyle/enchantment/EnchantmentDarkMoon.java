/*
 * Scales hurt and heal amounts and applies a potion effect for entities whose func_184614_ca stack
 * carries this enchantment. Each static Forge handler acts only when the world's field_72995_K is
 * false and func_72935_r returns false. On a hurt event, the victim's enchantment first cuts the
 * damage, then the func_76364_f source's enchantment raises it. On a heal event it raises healing.
 * Each rate is 25%, or 37.5% when any func_184193_aE stack has the full-moon enchantment.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.roinflam.kaliastyle.enchantment.recollect.EnchantmentFullMoon;
import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

@Mod.EventBusSubscriber
public class EnchantmentDarkMoon extends Enchantment {
	public EnchantmentDarkMoon(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
		super(rarityIn, typeIn, slots);
		EnchantmentUtil.registerEnchantment(this, "dark_moon");
		KaliaStyleEnchantments.ENCHANTMENTS.add(this);
	}

	public static Enchantment getEnchantment() {
		return KaliaStyleEnchantments.DARK_MOON;
	}

	/*
	 *	LivingHurtEvent -> evt.getEntity() is the hurter.
	 */
	@SubscribeEvent(priority=EventPriority.LOW)
	public static void onLivingHurt(LivingHurtEvent evt) {
		// Only EntityLiving victims are handled, which makes the cast and the later func_70638_az
		// call valid; other EntityLivingBase types pass through unchanged.
		if (!(evt.getEntity().field_70170_p.field_72995_K)&&(!evt.getEntity().field_70170_p.func_72935_r())&&(evt.getEntityLiving() instanceof EntityLiving)) {
			EntityLiving hurter = (EntityLiving) evt.getEntityLiving();
			// Both the defence and attacker steps run only when the source's func_82725_o returns
			// true.
			if (evt.getSource().func_82725_o()) {
				//Hurter defence.
				if (hurter.func_184614_ca()!=null) {
					int level = EnchantmentHelper.func_77506_a(getEnchantment(), hurter.func_184614_ca());
					if (level>0) {
						boolean hasDarkFullMoon = false;
						// Stops at the first non-null func_184193_aE stack with a positive
						// full-moon level; an empty list leaves the flag false.
						for (ItemStack itemStack : hurter.func_184193_aE()) {
							if (itemStack!=null) {
								int fullMoonLevel = EnchantmentHelper.func_77506_a(EnchantmentFullMoon.getEnchantment(),itemStack);
								if (fullMoonLevel>0) {
									hasDarkFullMoon = true;
									break;
								}
							}
						}
						if (hasDarkFullMoon) {
							// 8 damage becomes 5 here, or 6 in the 25% branch.
							evt.setAmount((float) (evt.getAmount()-(evt.getAmount()*0.375)));
						}else {
							evt.setAmount((float) (evt.getAmount()-(evt.getAmount()*0.25)));
						}
					}
				}
				//Attacker bonus.
				if (evt.getSource().func_76364_f() instanceof EntityLivingBase) {
					EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
					if (attacker.func_184614_ca()!=null) {
						int level = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
						if (level>0) {
							boolean hasDarkFullMoon = false;
							for (ItemStack itemStack : attacker.func_184193_aE()) {
								if (itemStack!=null) {
									int fullMoonLevel = EnchantmentHelper.func_77506_a(EnchantmentFullMoon.getEnchantment(),itemStack);
									if (fullMoonLevel>0) {
										hasDarkFullMoon = true;
										break;
									}
								}
							}
							if (hasDarkFullMoon) {
								evt.setAmount((float) (evt.getAmount()+(evt.getAmount()*0.375)));
								
								// Extra damage and the heal apply only when the victim's
								// func_70638_az equals this attacker. Example: amount 10 after the
								// raise and victim func_110143_aJ 20 give 11.5. Then func_70691_i
								// heals min(0.8625, 7.5% of the attacker's func_110138_aP), using
								// the amount after the bonus.
								if ((hurter.func_70638_az()!=null)&&(hurter.func_70638_az().equals(attacker))) {
									evt.setAmount(evt.getAmount()+((float) (hurter.func_110143_aJ()*0.075)));
									attacker.func_70691_i((float) Math.min(evt.getAmount()*0.075,attacker.func_110138_aP()*0.075));
								}
								
								return;
							}else {
								evt.setAmount((float) (evt.getAmount()+(evt.getAmount()*0.25)));
								
								// Same rule at 5%: amount 8 and victim func_110143_aJ 20 give 9
								// and a heal of min(0.45, 5% of func_110138_aP).
								if ((hurter.func_70638_az()!=null)&&(hurter.func_70638_az().equals(attacker))) {
									evt.setAmount(evt.getAmount()+((float) (hurter.func_110143_aJ()*0.05)));
									attacker.func_70691_i((float) Math.min(evt.getAmount()*0.05,attacker.func_110138_aP()*0.05));
								}
								
								return;
							}
						}
					}
				}
			}
		}
	}

	/*
	 *	LivingHealEvent -> if evt.getEntityLiving() is healer.
	 */
	@SubscribeEvent(priority=EventPriority.LOW)
	public static void onLivingHeal(LivingHealEvent evt) {
		// Any EntityLivingBase may be the healer here, and there is no damage-source check.
		if (!(evt.getEntity().field_70170_p.field_72995_K)&&(!evt.getEntity().field_70170_p.func_72935_r())) {
			EntityLivingBase healer = evt.getEntityLiving();
			if (healer.func_184614_ca()!=null) {
				int level = EnchantmentHelper.func_77506_a(getEnchantment(), healer.func_184614_ca());
				if (level>0) {
					boolean hasDarkFullMoon = false;
					for (ItemStack itemStack : healer.func_184193_aE()) {
						if (itemStack!=null) {
							int fullMoonLevel = EnchantmentHelper.func_77506_a(EnchantmentFullMoon.getEnchantment(),itemStack);
							if (fullMoonLevel>0) {
								hasDarkFullMoon = true;
								break;
							}
						}
					}
					// Healing of 4 becomes 5.5 here, or 5 in the 25% branch.
					if (hasDarkFullMoon) {
						evt.setAmount((float) (evt.getAmount()+(evt.getAmount()*0.375)));
						
						return;
					}else {
						evt.setAmount((float) (evt.getAmount()+(evt.getAmount()*0.25)));
						
						return;
					}
				}
			}
		}
	}

	/*
	 *	PlayerTickEvent -> evt.player is the holder.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent evt) {
		// Limiting to the END phase gives one application per player tick.
		if (!(evt.player.field_70170_p.field_72995_K)&&(!evt.player.field_70170_p.func_72935_r())&&evt.phase.equals(TickEvent.Phase.END)) {
			EntityPlayer entityPlayer = evt.player;
			if (entityPlayer.func_70089_S()&&entityPlayer.func_184614_ca()!=null) {
				int level = EnchantmentHelper.func_77506_a(getEnchantment(), entityPlayer.func_184614_ca());
				if (level>0) {
					// A new 210-tick MobEffects.field_76439_r effect is passed on every qualifying
					// tick, without checking whether one is already active.
					entityPlayer.func_70690_d(new PotionEffect(MobEffects.field_76439_r,210));
				}
			}
		}
	}

	/**
	 * Single level; enchantability costs run from 35 to 70.
	 */
	public int func_77319_d() {
		return 1;
	}

	@Override
	public int func_77325_b() {
		return 1;
	}

	@Override
	public int func_77321_a(int enchantmentLevel) {
		return 35;
	}

	@Override
	public int func_77317_b(int enchantmentLevel) {
		return (this.func_77321_a(enchantmentLevel)*2);
	}

	@Override
	public boolean func_77326_a(Enchantment ench) {
		// Refuses the four listed enchantments on top of whatever the parent check refuses.
		return (super.func_77326_a(ench)&&(!ench.equals(KaliaStyleEnchantments.SCARLET_CORRUPTION))
				&&(!ench.equals(KaliaStyleEnchantments.FIRE_GIVES_POWER))&&(!ench.equals(KaliaStyleEnchantments.FIRE_DEVOURED))
				&&(!ench.equals(KaliaStyleEnchantments.VIC_DRAGON_THUNDER)));
	}
}
