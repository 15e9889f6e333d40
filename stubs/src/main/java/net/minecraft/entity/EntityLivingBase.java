// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.PotionEvent;

public abstract class EntityLivingBase extends Entity {
    public int field_70172_ad; // hurtResistantTime
    public int field_70771_an = 20; // maxHurtResistantTime
    public float field_70739_aP; // attackedAtYaw
    protected float field_110153_bc; // lastDamage
    protected EntityPlayer field_70717_bb; // attackingPlayer
    protected boolean field_70729_aU; // dead
    private float maxHealth = 20.0F;
    private float health = maxHealth;
    private final Map<Potion, PotionEffect> activePotionsMap = new LinkedHashMap<>();
    private final ItemStack[] handInventory = {ItemStack.field_190927_a, ItemStack.field_190927_a};
    private final ItemStack[] armorArray = {ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a};

    public EntityLivingBase(World worldIn) {
        super(worldIn);
    }

    /** getHealth() */
    public float func_110143_aJ() {
        return health;
    }

    /** getMaxHealth() */
    public float func_110138_aP() {
        return maxHealth;
    }

    /** The host's stand-in for the max-health attribute; health is filled up to it. */
    public void setMaxHealth(float max) {
        maxHealth = max;
        health = max;
    }

    /** setHealth() */
    public void func_70606_j(float healthIn) {
        health = Math.max(0.0F, Math.min(healthIn, maxHealth));
    }

    @Override
    public boolean func_70089_S() {
        return !field_70128_L && health > 0.0F;
    }

    /** heal(): the heal event may change or cancel it; only the living are healed. */
    public void func_70691_i(float healAmount) {
        LivingHealEvent event = new LivingHealEvent(this, healAmount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) {
            return;
        }
        if (health > 0.0F) {
            func_70606_j(health + event.getAmount());
        }
    }

    /** attackEntityFrom(): attack event, hurt-resistance window, damage, knockback, death. */
    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        // The game also turns away fire damage here while Fire Resistance is active; this stub
        // does not.
        if (func_180431_b(source) || field_70170_p.field_72995_K || health <= 0.0F) {
            return false;
        }
        boolean freshHit = field_70172_ad <= field_70771_an / 2.0F;
        if (freshHit) {
            field_110153_bc = amount;
            field_70172_ad = field_70771_an;
            func_70665_d(source, amount);
        } else {
            // Inside the window only the part above the last hit lands.
            if (amount <= field_110153_bc) {
                return false;
            }
            func_70665_d(source, amount - field_110153_bc);
            field_110153_bc = amount;
        }
        field_70739_aP = 0.0F;
        Entity attacker = source.func_76346_g();
        if (attacker instanceof EntityPlayer) {
            field_70717_bb = (EntityPlayer) attacker;
        }
        if (freshHit && attacker != null) {
            double x = attacker.field_70165_t - field_70165_t;
            double z = attacker.field_70161_v - field_70161_v;
            field_70739_aP = (float) (Math.atan2(z, x) * 180.0D / Math.PI - field_70177_z);
            func_70653_a(attacker, 0.4F, x, z);
        }
        // In the game a held totem can stop the death first; this stub goes straight to onDeath.
        if (health <= 0.0F) {
            func_70645_a(source);
        }
        return true;
    }

    /** damageEntity(): the hurt event, then the damage event, then health is lowered. */
    protected void func_70665_d(DamageSource source, float amount) {
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) {
            return;
        }
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() == 0.0F) {
            return;
        }
        // The game lowers the amount for armor, resistance, protection enchantments and absorption
        // between the two events; this stub takes the hurt amount off health unchanged.
        func_70606_j(health - damage.getAmount());
    }

    /** onDeath(): a cancelled death event undoes the death. */
    public void func_70645_a(DamageSource cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) {
            return;
        }
        // Only the flag is set in this stub; the game also drops loot and equipment here.
        field_70729_aU = true;
    }

    /** getExperiencePoints() */
    protected int func_70693_a(EntityPlayer player) {
        return 0;
    }

    /** onDeathUpdate(): the body is removed, dropping experience when a player made the kill. */
    protected void func_70609_aI() {
        // The game counts 20 ticks of dying before it removes the body and drops experience; this
        // stub does both on the first tick with no health.
        if (!field_70170_p.field_72995_K && field_70717_bb != null) {
            LivingExperienceDropEvent event = new LivingExperienceDropEvent(this, field_70717_bb, func_70693_a(field_70717_bb));
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                field_70170_p.experienceDropped += event.getDroppedExperience();
            }
        }
        func_70106_y();
    }

    /** knockBack(): the knockback event may change or cancel it. */
    public void func_70653_a(Entity attacker, float strength, double xRatio, double zRatio) {
        LivingKnockBackEvent event = ForgeHooks.onLivingKnockBack(this, attacker, strength, xRatio, zRatio);
        if (event.isCanceled()) {
            return;
        }
        // This stub has no knockback-resistance roll; in the game a random draw below that
        // attribute skips the push entirely.
        double length = Math.sqrt(event.getRatioX() * event.getRatioX() + event.getRatioZ() * event.getRatioZ());
        field_70159_w /= 2.0D;
        field_70179_y /= 2.0D;
        if (length > 0.0D) {
            field_70159_w -= event.getRatioX() / length * event.getStrength();
            field_70179_y -= event.getRatioZ() / length * event.getStrength();
        }
        if (field_70122_E) {
            field_70181_x = Math.min(0.4D, field_70181_x / 2.0D + event.getStrength());
        }
    }

    /** getHeldItemMainhand() */
    public ItemStack func_184614_ca() {
        return handInventory[0];
    }

    /** getArmorInventoryList(): feet, legs, chest, head. */
    public Iterable<ItemStack> func_184193_aE() {
        return Arrays.asList(armorArray);
    }

    /** setItemStackToSlot() */
    public void func_184201_a(EntityEquipmentSlot slot, ItemStack stack) {
        if (slot.func_188453_a() == EntityEquipmentSlot.Type.HAND) {
            handInventory[slot.func_188454_b()] = stack;
        } else {
            armorArray[slot.func_188454_b()] = stack;
        }
    }

    /** addPotionEffect(): a higher amplifier replaces, the same amplifier keeps the longer duration. */
    public void func_70690_d(PotionEffect effect) {
        // No applicability check is made in this stub, so even undead take any effect, unlike the
        // game.
        PotionEffect active = activePotionsMap.get(effect.func_188419_a());
        if (active == null) {
            activePotionsMap.put(effect.func_188419_a(), effect);
        } else {
            active.func_76452_a(effect);
        }
    }

    /** isPotionActive() */
    public boolean func_70644_a(Potion potion) {
        return activePotionsMap.containsKey(potion);
    }

    /** getActivePotionEffect() */
    public PotionEffect func_70660_b(Potion potion) {
        return activePotionsMap.get(potion);
    }

    /** getActivePotionEffects() */
    public Collection<PotionEffect> func_70651_bq() {
        return activePotionsMap.values();
    }

    /** removePotionEffect(): the remove event may keep it. */
    public void func_184589_d(Potion potion) {
        if (!MinecraftForge.EVENT_BUS.post(new PotionEvent.PotionRemoveEvent(this, potion))) {
            activePotionsMap.remove(potion);
        }
    }

    /** clearActivePotions(): each effect whose remove event is not cancelled goes. */
    public void func_70674_bp() {
        if (field_70170_p.field_72995_K) {
            return;
        }
        for (PotionEffect effect : new ArrayList<>(activePotionsMap.values())) {
            if (!MinecraftForge.EVENT_BUS.post(new PotionEvent.PotionRemoveEvent(this, effect))) {
                activePotionsMap.remove(effect.func_188419_a());
            }
        }
    }

    /** canEntityBeSeen(): the stand-in has no blocks, so nothing blocks the view. */
    public boolean func_70685_l(Entity entityIn) {
        return true;
    }

    /** One server tick: fire, hurt resistance, potion effects, and removal once health is gone. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (field_70172_ad > 0) {
            field_70172_ad--;
        }
        List<Potion> potions = new ArrayList<>(activePotionsMap.keySet());
        for (Potion potion : potions) {
            PotionEffect effect = activePotionsMap.get(potion);
            if (effect != null && !effect.func_76455_a(this)
                    && !field_70170_p.field_72995_K && !MinecraftForge.EVENT_BUS.post(new PotionEvent.PotionExpiryEvent(this, effect))) {
                activePotionsMap.remove(potion, effect);
            }
        }
        if (health <= 0.0F) {
            func_70609_aI();
        }
    }
}
