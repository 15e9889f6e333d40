/*
 * Defines a three-level enchantment that reacts to heavy hits on its wearer by lifting nearby
 * grounded living entities and giving them KaliaStylePotion.FROSTBITE. @Mod.EventBusSubscriber
 * registers the static LivingDamageEvent handler with the Forge bus. The handler runs only when
 * field_72995_K is false and the source's func_76346_g is a living entity. It sums levels over
 * every stack from func_184193_aE, then uses that sum to size the search box, the lift strength
 * and the effect. The constructor registers the instance and adds it to
 * KaliaStyleEnchantments.ENCHANTMENTS, and getEnchantment reads it back from
 * KaliaStyleEnchantments.FREEZING_EARTHQUAKE.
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
import net.minecraft.potion.PotionEffect;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.init.KaliaStylePotion;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/**
 * 冰川鬼裂 / Freezing Earthquake<br>
 * <ul>
 * <li>When the wearer takes damage of at least a quarter of its max health from a living attacker, nearby living entities standing on the ground are launched upward and get frostbite.<br>
 * </ul>
 * 级别 / Level：1-3<br>
 * 附魔等效度 / Equivalent Table Rate：15/30/45
 */
@Mod.EventBusSubscriber
public class EnchantmentFreezingEarthquake extends Enchantment {
    public EnchantmentFreezingEarthquake(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "freezing_earthquake");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.FREEZING_EARTHQUAKE;
    }

    /**
     * LOWEST priority means the threshold below is tested against the amount left after
     * higher-priority handlers have changed it.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent evt) {
        if (!evt.getEntity().field_70170_p.field_72995_K && evt.getSource().func_76346_g() instanceof EntityLivingBase) {
            // The hit must be at least a quarter of func_110138_aP; with a value of 20, only
            // damage of 5 or more passes.
            if (evt.getAmount() >= evt.getEntityLiving().func_110138_aP() * 0.25) {
                EntityLivingBase hurter = evt.getEntityLiving();
                int bonusLevel = 0;
                // Levels add across stacks, so two stacks at level 2 give bonusLevel 4, past the
                // cap of 3 from func_77325_b, and every formula below scales with that sum.
                for (ItemStack itemStack : hurter.func_184193_aE()) {
                    if (itemStack != null)
                        bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
                }
                if (bonusLevel > 0) {
                    // Both box sizes are 3 + (bonusLevel - 1) * 2, giving 3, 5 and 7 for levels 1
                    // to 3. The filter keeps living entities with field_70122_E set and excludes
                    // the wearer.
                    List<Entity> entities = EntityUtil.getNearbyEntities(hurter, 3 + (bonusLevel - 1) * 2, 3 + (bonusLevel - 1) * 2,
                            entity -> entity.field_70122_E && entity instanceof EntityLivingBase && !entity.equals(hurter));
                    for (Entity entity : entities) {
                        EntityLivingBase entityLivingBase = (EntityLivingBase) entity;
                        if (entityLivingBase.field_70122_E) {
                            // The strength offered is bonusLevel * 0.35, with zero x and z ratios,
                            // so other knockback handlers may cancel or rescale it; level 2 offers
                            // 0.7.
                            LivingKnockBackEvent livingKnockBackEvent = ForgeHooks.onLivingKnockBack(entityLivingBase, hurter, bonusLevel * 0.35F, 0.0, 0.0);
                            if (!livingKnockBackEvent.isCanceled()) {
                                // The returned strength, possibly changed by other handlers, is
                                // written straight into field_70181_x.
                                entityLivingBase.field_70181_x = livingKnockBackEvent.getStrength();
                                // The effect lasts bonusLevel * 5 * 20 ticks at amplifier
                                // bonusLevel - 1; level 3 gives 300 ticks at amplifier 2.
                                entityLivingBase.func_70690_d(new PotionEffect(KaliaStylePotion.FROSTBITE, bonusLevel * 5 * 20, bonusLevel - 1));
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
        // Gives 15, 30 and 45 for levels 1 to 3, and func_77317_b doubles these to 30, 60 and 90.
        return 15 + (enchantmentLevel - 1) * 15;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

}
