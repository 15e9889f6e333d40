// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.Item;
import net.minecraft.potion.Potion;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Does for one mod what FML does when the game starts: creates the @Mod class, fills its
 * @Mod.Instance and @SidedProxy fields, registers every @Mod.EventBusSubscriber class found among
 * the mod's own classes, calls its @Mod.EventHandler methods, fires the registry events and, on the
 * client, stitches the block atlas.
 */
public class Loader {
    private static final Loader INSTANCE = new Loader();

    private Side side = Side.CLIENT;
    private String activeModId;
    private Class<?> loadedMod;
    private Object modInstance;

    public static Loader instance() {
        return INSTANCE;
    }

    /** The id of the mod whose code runs during loading, or null. */
    public String activeModId() {
        // Forge's Loader offers activeModContainer instead; this stub keeps only the id, set while
        // load runs and back to null once it returns or fails.
        return activeModId;
    }

    public Side getSide() {
        return side;
    }

    /** Loads the mod once per JVM, as the game does; a second call returns the same instance. */
    public static synchronized Object load(Class<?> modClass, Side side) {
        return INSTANCE.loadMod(modClass, side);
    }

    private Object loadMod(Class<?> modClass, Side side) {
        if (loadedMod != null) {
            if (loadedMod != modClass || this.side != side) {
                throw new IllegalStateException("Already loaded " + loadedMod.getName() + " on " + this.side);
            }
            return modInstance;
        }
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalArgumentException(modClass + " has no @Mod annotation");
        }
        this.side = side;
        this.loadedMod = modClass;
        this.activeModId = mod.modid();
        try {
            modInstance = modClass.getDeclaredConstructor().newInstance();
            for (Field field : modClass.getDeclaredFields()) {
                field.setAccessible(true);
                if (field.isAnnotationPresent(Mod.Instance.class)) {
                    field.set(null, modInstance);
                }
                SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                if (proxy != null) {
                    String name = side.isClient() ? proxy.clientSide() : proxy.serverSide();
                    field.set(null, Class.forName(name).getDeclaredConstructor().newInstance());
                }
            }
            for (Class<?> subscriber : findSubscribers(modClass)) {
                MinecraftForge.EVENT_BUS.register(subscriber);
            }
            fire(new FMLPreInitializationEvent(side));
            // Only items, potions and enchantments get a Register event in this stub, with no
            // blocks before them; Forge fires it for blocks and its other registries too.
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Item.class, ForgeRegistries.ITEMS));
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Potion.class, ForgeRegistries.POTIONS));
            MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(Enchantment.class, ForgeRegistries.ENCHANTMENTS));
            if (side.isClient()) {
                // The game stitches its block atlas between pre-initialisation and initialisation.
                Minecraft.func_71410_x().func_147117_R().stitch();
            }
            fire(new FMLInitializationEvent(side));
            fire(new FMLPostInitializationEvent(side));
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Could not load " + modClass.getName(), e);
        } finally {
            activeModId = null;
        }
        return modInstance;
    }

    private void fire(Object event) throws ReflectiveOperationException {
        for (Method method : loadedMod.getDeclaredMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterCount() == 1
                    && method.getParameterTypes()[0].isInstance(event)) {
                method.setAccessible(true);
                method.invoke(modInstance, event);
            }
        }
    }

    /** Scans the classes in the mod class's package and below, where the mod class was loaded from. */
    private List<Class<?>> findSubscribers(Class<?> modClass) throws IOException, URISyntaxException, ClassNotFoundException {
        String prefix = modClass.getPackage().getName().replace('.', '/') + "/";
        File source = new File(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> names = new ArrayList<>();
        if (source.isDirectory()) {
            Path root = source.toPath();
            try (Stream<Path> files = Files.walk(root.resolve(prefix))) {
                files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/')).forEach(names::add);
            }
        } else {
            try (JarFile jar = new JarFile(source)) {
                for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements(); ) {
                    names.add(entries.nextElement().getName());
                }
            }
        }
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : names) {
            if (!name.startsWith(prefix) || !name.endsWith(".class")) {
                continue;
            }
            Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modClass.getClassLoader());
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // The annotation's modid is ignored in this stub, whereas FML registers a subscriber
            // class only for the mod that its modid names.
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(side)) {
                subscribers.add(type);
            }
        }
        return subscribers;
    }
}
