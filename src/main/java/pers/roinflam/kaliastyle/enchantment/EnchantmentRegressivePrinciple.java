/*
 * Defines an armour enchantment that is checked at the END phase of each server-side player tick.
 * With a 5 percent chance, a player for whom func_70089_S is true has the levels on their
 * func_184193_aE stacks summed. A positive sum triggers a search around the player. Every nearby
 * EntityLivingBase with a non-empty func_70651_bq collection then has func_70674_bp called on it.
 * The search size grows with the summed level, and func_185261_e returns true.
 */
package pers.roinflam.kaliastyle.enchantment;

import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import pers.roinflam.kaliastyle.init.KaliaStyleEnchantments;
import pers.roinflam.kaliastyle.utils.java.random.RandomUtil;
import pers.roinflam.kaliastyle.utils.util.EnchantmentUtil;
import pers.roinflam.kaliastyle.utils.util.EntityUtil;

/**
 * 倒退原理
 * 以玩家为中心，有概率清除一定范围内生物身上的所有药水效果，附魔等级越高范围越大
 */
@Mod.EventBusSubscriber
public class EnchantmentRegressivePrinciple extends Enchantment {

    public EnchantmentRegressivePrinciple(Rarity rarityIn, EnumEnchantmentType typeIn, EntityEquipmentSlot[] slots) {
        super(rarityIn, typeIn, slots);
        EnchantmentUtil.registerEnchantment(this, "regressive_principle");
        KaliaStyleEnchantments.ENCHANTMENTS.add(this);
    }

    public static Enchantment getEnchantment() {
        return KaliaStyleEnchantments.REGRESSIVE_PRINCIPLE;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent evt) {
        // 服务端
        if (!evt.player.field_70170_p.field_72995_K) {
            // 每 tick 结束时有 5% 的概率执行
            if (evt.phase.equals(TickEvent.Phase.END) && RandomUtil.percentageChance(5.0)) {
                EntityPlayer entityPlayer = evt.player;

                if (entityPlayer.func_70089_S()) {
                    int bonusLevel = 0;

                    // Summing across every stack means pieces at levels 1 and 2 act like level 3.
                    for (ItemStack itemStack : entityPlayer.func_184193_aE()) {
                        if (itemStack != null) {
                            bonusLevel += EnchantmentHelper.func_77506_a(getEnchantment(), itemStack);
                        }
                    }

                    // 穿戴带附魔的盔甲
                    if (bonusLevel > 0) {
                        // Both size arguments are twice the summed level; for example, a sum of 3
                        // gives 6 and 6. The predicate admits only EntityLivingBase instances,
                        // which keeps the cast below valid, and entities with an empty
                        // func_70651_bq collection are skipped.
                        List<Entity> entities = EntityUtil.getNearbyEntities(entityPlayer, bonusLevel * 2, bonusLevel * 2, e -> e instanceof EntityLivingBase && ((EntityLivingBase) e).func_70651_bq().size() > 0);
                        for (Entity entity : entities) {
                            EntityLivingBase entityLivingBase = (EntityLivingBase) entity;
                            // 立即驱散药水效果
                            entityLivingBase.func_70674_bp();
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
        // Gives 5, 15 and 25 for levels 1 to 3.
        return 5 + (enchantmentLevel - 1) * 10;
    }

    @Override
    public int func_77317_b(int enchantmentLevel) {
        // Twice func_77321_a, so 10, 30 and 50.
        return this.func_77321_a(enchantmentLevel) * 2;
    }

    @Override
    public boolean func_185261_e() {
        // Returns true regardless of level or item.
        return true;
    }
}
