/*
 * Command-line harness that loads the mod on the server side, resolves one of its enchantments by
 * name, and puts it on a fitting item that a player holds or wears. It then trades one hit each
 * between the player and a zombie, ticks the server and prints both entities' state before and
 * after. Arguments are read by position, so a tick count can only be given after a name and a
 * level.
 */
package example;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.ForgeRegistries;

import pers.roinflam.kaliastyle.KaliaStyle;

/**
 * Plays the host: loads the mod through the stand-in loader, gives a player an item carrying the
 * enchantment named on the command line (level as the second argument), has the player strike a
 * zombie (an arrow for bow enchantments) and the zombie strike back, runs the server for a number
 * of ticks (third argument) and prints both entities' health and effects.
 */
public class Example {
    public static void main(String[] args) {
        Loader.load(KaliaStyle.class, Side.SERVER);
        // Defaults apply to each missing position: with no arguments the run uses offer_sword at
        // level 1 for 100 ticks. A non-numeric level or tick count ends the run with a
        // NumberFormatException from Integer.parseInt.
        String name = args.length > 0 ? args[0] : "offer_sword";
        int level = args.length > 1 ? Integer.parseInt(args[1]) : 1;
        int ticks = args.length > 2 ? Integer.parseInt(args[2]) : 100;
        Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(KaliaStyle.MOD_ID, name));
        if (enchantment == null) {
            System.err.println("No enchantment " + KaliaStyle.MOD_ID + ":" + name);
            System.exit(2);
        }

        MinecraftServer server = new MinecraftServer();
        World world = new World(server);
        EntityPlayerMP player = new EntityPlayerMP(world);
        server.func_184103_al().func_72377_c(player);
        EntityZombie zombie = new EntityZombie(world);
        zombie.func_70107_b(1.5, 0, 0);
        world.func_72838_d(zombie);

        // The item is chosen by asking the enchantment's type about a fresh sword first, then a
        // fresh bow. A type that accepts neither gets a chest armour piece, which goes into the
        // chest slot instead of the main hand.
        EnumEnchantmentType type = enchantment.field_77351_y;
        boolean sword = type.func_77557_a(new ItemSword());
        boolean bow = !sword && type.func_77557_a(new ItemBow());
        boolean armour = !sword && !bow;
        ItemStack stack = new ItemStack(bow ? new ItemBow() : armour ? new ItemArmor(EntityEquipmentSlot.CHEST) : new ItemSword());
        stack.func_77966_a(enchantment, level);
        player.func_184201_a(armour ? EntityEquipmentSlot.CHEST : EntityEquipmentSlot.MAINHAND, stack);
        System.out.println("Before: " + describe("player", player) + "; " + describe("zombie", zombie));

        // Bow enchantments reach the zombie through an arrow impact from the player, so projectile
        // handling runs; all others use a direct player-sourced hit of 6.0F. The zombie's 3.0F
        // return hit follows in either case.
        if (bow) {
            new EntityArrow(world, player).impact(new RayTraceResult(zombie));
        } else {
            zombie.func_70097_a(DamageSource.func_76365_a(player), 6.0F);
        }
        player.func_70097_a(DamageSource.func_76358_a(zombie), 3.0F);
        // A tick count of zero or less skips the loop, so the After line then shows the state
        // right after the two hits.
        for (int i = 0; i < ticks; i++) {
            server.func_71217_p();
        }
        System.out.println("After " + ticks + " ticks: " + describe("player", player) + "; " + describe("zombie", zombie));
    }

    private static String describe(String name, EntityLivingBase entity) {
        return name + " health " + entity.func_110143_aJ() + "/" + entity.func_110138_aP() + " effects " + entity.func_70651_bq();
    }
}
