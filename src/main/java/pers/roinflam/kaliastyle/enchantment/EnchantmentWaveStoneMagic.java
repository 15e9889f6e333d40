/*
 * Defines a single-level enchantment whose lowest-priority LivingHurtEvent handler replaces
 * certain hits. It acts when the source passes func_82725_o and its func_76364_f entity is a
 * living attacker whose func_184614_ca stack carries this enchantment. It cancels that event and
 * calls func_70097_a on the target with NewDamageSource.WAVE_STONE_MAGIC for 1.5 times the amount.
 * The constructor registers the instance under "wave_stone_magic" and adds it to
 * KaliaStyleEnchantments.ENCHANTMENTS. The handler finds the instance again through
 * KaliaStyleEnchantments.WAVE_STONE_MAGIC via getEnchantment.
 */
package pers.roinflam.kaliastyle.enchantment;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.source.NewDamageSource;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;

/**
 * 无，给普工
 **/
@Mod.EventBusSubscriber
public class EnchantmentWaveStoneMagic extends Enchantment {

    public EnchantmentWaveStoneMagic(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "wave_stone_magic");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.WAVE_STONE_MAGIC;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent evt) {
        // Nothing happens when field_72995_K is true or when the func_76364_f entity is not an
        // EntityLivingBase, which is what lets the cast below succeed.
        if ((!evt.getEntity().field_70170_p.field_72995_K) && (evt.getSource().func_76364_f() instanceof EntityLivingBase)) {
            EntityLivingBase hurter = evt.getEntityLiving();
            EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76364_f();
            if (evt.getSource().func_82725_o()) {
                if (attacker.func_184614_ca() != null) {
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), attacker.func_184614_ca());
                    if (bonusLevel > 0) {
                        // Cancelling drops the original amount, so only the new call below lands.
                        // Before that call, field_70172_ad is set to half of field_70771_an. For
                        // example, an amount of 8 is replaced by 8 + 4 = 12.
                        evt.setCanceled(true);
                        hurter.field_70172_ad = hurter.field_70771_an / 2;
                        hurter.func_70097_a(NewDamageSource.WAVE_STONE_MAGIC, (float) (evt.getAmount() + (evt.getAmount() * 0.5)));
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
        return 1;
    }

    @Override
    public int func_77321_a(int enchantmentLevel) {
        // The minimum is 35 for every level, and func_77317_b doubles it to 70.
        return 35;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_77326_a(Enchantment ench) {
        // Keeps the parent check and also returns false for KaliaStyleEnchantments.DOOMED_DEATH
        // and DEATH_BLADE.
        return super.func_77326_a(ench) && !ench.equals(KaliaStyleEnchantments.DOOMED_DEATH) && !ench.equals(KaliaStyleEnchantments.DEATH_BLADE);
    }

}
