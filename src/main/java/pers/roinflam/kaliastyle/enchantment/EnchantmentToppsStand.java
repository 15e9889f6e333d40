/*
 * Cancels an attack at HIGHEST priority when the source's func_82725_o() is true and any living
 * entity near the target, or near a living func_76346_g() source, has this enchantment on a stack
 * from func_184193_aE(). Both searches go through EntityUtil with 6.0 and 6.0 as range arguments.
 * The first matching stack ends the search.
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
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/*
=============================================================================
                        不动神术 (Topps Stand)

【词条描述】
受到魔法伤害时，若受击者或攻击者附近6格内
有生物的装备带有此附魔，则取消该次攻击。

【机制实现】
方法：onLivingAttack()  // 取消魔法攻击

=============================================================================
*/

@Mod.EventBusSubscriber
public class EnchantmentToppsStand extends Enchantment {

    /**
     * Registers under the id topps_stand and appends this instance to the shared ENCHANTMENTS
     * list.
     */
    public EnchantmentToppsStand(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "topps_stand");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    //==========================================Enchantment==========================================

    // 获取此附魔实例
    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.TOPPS_STAND;
    }

    /**
     * HIGHEST priority lets the cancellation happen before lower-priority handlers of this event
     * run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent evt) {
        // Only the field_72995_K side check is made; there is no time-of-day condition here.
        if (evt.getEntity().field_70170_p.field_72995_K) return;
        if (evt.getSource().func_82725_o()) {
            EntityLivingBase hurter = evt.getEntityLiving();
            // The returned list must accept addAll, because the attacker's neighbours are appended
            // to it. An entity near both parties is visited twice, which costs time only.
            List<Entity> entities = EntityUtil.getNearbyEntities(hurter, 6.0, 6.0, (entity -> entity instanceof EntityLivingBase));
            // 添加攻击者附近的生物参与判定
            if (evt.getSource().func_76346_g() instanceof EntityLivingBase)  {
                EntityLivingBase attacker = (EntityLivingBase) evt.getSource().func_76346_g();
                entities.addAll(EntityUtil.getNearbyEntities(attacker, 6.0, 6.0, (entity -> entity instanceof EntityLivingBase)));
            }
            for (Entity entity : entities) {
                // The cast holds because both searches filter for EntityLivingBase.
                EntityLivingBase entityLivingBase = (EntityLivingBase) entity;
                // Only stacks from func_184193_aE() are scanned, not func_184614_ca() as in the
                // other enchantments.
                for (ItemStack equipment : entityLivingBase.func_184193_aE()) {
                    if(equipment == null) continue;
                    int bonusLevel = EnchantmentHelper.func_77506_a(getEnchantment(), equipment);
                    if (bonusLevel > 0) {
                        // 取消攻击
                        evt.setCanceled(true);
                        // Returning right after cancelling skips the remaining entities, since one
                        // holder is enough.
                        return;
                    }
                }
            }
        }
    }

    //==========================================Override==========================================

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
        // Level 1 gives 5 + 0 * 10 = 5, with maximum 10. Because the maximum level is 1, the
        // per-level step never applies.
        return 5 + (enchantmentLevel - 1) * 10;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_185261_e() {
        return true;
    }

}
