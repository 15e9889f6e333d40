/*
 * When the world's field_72995_K and func_72935_r are both false, an EntityMob that picks a target
 * with this enchantment on any func_184193_aE stack has a 2.5% chance to be turned onto another
 * nearby EntityMob. Candidates lie within the mob-to-target distance, are of a different class,
 * pass the mob's func_70685_l check and are neither the mob nor the original target. One candidate
 * is chosen at random. The compatibility override accepts anything but four named enchantments.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingSetAttackTargetEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.java.random.RandomUtil;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

@Mod.EventBusSubscriber
public class EnchantmentMoonOfNoxtura extends Enchantment {

    public EnchantmentMoonOfNoxtura(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "moon_of_noxtura");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.MOON_OF_NOXTURA;
    }

    @SubscribeEvent
    public static void onLivingSetAttackTarget(LivingSetAttackTargetEvent evt) {
        if (evt.getEntity().field_70170_p.field_72995_K || evt.getEntity().field_70170_p.func_72935_r())
            return;
        // Only EntityMob attackers with a non-null target qualify; other living entities are
        // ignored.
        if (evt.getEntityLiving() instanceof EntityMob && evt.getTarget() != null) {
            EntityLivingBase target = evt.getTarget();
            EntityMob mob = (EntityMob) evt.getEntityLiving();
            // Levels are summed across stacks, but any positive sum gives the same 2.5% chance, so
            // the level does not scale it.
            int bonusLevel = 0;
            for (ItemStack itemStack : target.func_184193_aE()) {
                if (itemStack != null) {
                    bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
                }
            }
            if (bonusLevel > 0 && RandomUtil.percentageChance(2.5)) {
                // The mob-to-target distance is used for both range arguments, so a target at
                // distance 6 gives a search of 6 by 6, and a target right beside the mob gives a
                // very small search.
                double distance = mob.func_70032_d(target);
                // Requiring a class different from the mob's own means mobs of the same class are
                // never chosen.
                List<Entity> entities = EntityUtil.getNearbyEntities(mob, distance, distance, (entity) -> entity instanceof EntityMob && entity.getClass() != mob.getClass() && mob.func_70685_l(entity) && !entity.equals(mob) && !entity.equals(target));
                if (!entities.isEmpty()) {
                    // Index comes from RandomUtil.getInt(0, size - 1), so a single candidate is
                    // index 0; func_70624_b is called on the mob directly and the event itself is
                    // left unchanged.
                    mob.func_70624_b((EntityLivingBase) entities.get(RandomUtil.getInt(0, entities.size() - 1)));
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
        return 1;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // Same value at every level, so func_77317_b returns 70.
        return 35;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // The parent check is not consulted, so acceptance depends only on these four exclusions.
        return !ench.equals(KaliaStyleEnchantments.HEALING_BY_FIRE) &&
               !ench.equals(KaliaStyleEnchantments.SHELTER_OF_FIRE) &&
               !ench.equals(KaliaStyleEnchantments.PRECISE_LIGHTNING) &&
               !ench.equals(KaliaStyleEnchantments.ANCIENT_DRAGON_LIGHTNING);
    }

    @Override
    public boolean func_185261_e() {
        return true;
    }

}
