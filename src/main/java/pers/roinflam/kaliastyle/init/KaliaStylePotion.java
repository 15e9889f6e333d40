/*
 * Creates each of the mod's status effects as a static field. Two have their own classes that
 * register and list themselves; the rest come from createPotion, which makes a harmful effect from
 * a name and a colour. All of them end up in POTIONS, and the registry event hands that list to
 * Forge in declaration order.
 */
package pers.roinflam.kaliastyle.init;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.potion.Potion;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.roinflam.kaliastyle.potion.MobEffectBadOmen;
import pers.roinflam.kaliastyle.potion.hide.MobEffectEpilepsyFireBurning;
import pers.roinflam.kaliastyle.utils.util.PotionUtil;

/**
 * 模组的全部效果
 */
@Mod.EventBusSubscriber
public class KaliaStylePotion {
    // 必须最先声明：每个效果在构造时把自己加进来
    public static final List<Potion> POTIONS = new ArrayList<>();

    public static final Potion EPILEPSY_FIRE_BURNING = new MobEffectEpilepsyFireBurning(true, 0xFFD800);
    // 以下效果每 tick 的作用不在本源码中，只带持续时间和等级
    public static final Potion FROSTBITE = createPotion("frostbite", 0xA5E6FF);
    public static final Potion SLEEPING = createPotion("sleeping", 0x6A5ACD);
    public static final Potion SCARLET_CORRUPTION = createPotion("scarlet_corruption", 0x8B0000);
    public static final Potion DOOMED_DEATH = createPotion("doomed_death", 0x2F2F2F);
    public static final Potion DOOMED_DEATH_BURNING = createPotion("doomed_death_burning", 0x4B0082);
    public static final Potion DESTRUCTION_FIRE_BURNING = createPotion("destruction_fire_burning", 0x1A1A1A);
    public static final Potion BAD_OMEN = new MobEffectBadOmen(true, 0x3B5323);

    /** 新建一个有害效果并注册名字 **/
    private static Potion createPotion(String name, int color) {
        // The empty body makes an anonymous subclass, which can reach Potion's constructor from
        // outside its package. The true argument marks the effect as harmful.
        Potion potion = PotionUtil.registerPotion(new Potion(true, color) {}, name);
        POTIONS.add(potion);
        return potion;
    }

    @SubscribeEvent
    public static void onPotionRegister(RegistryEvent.Register<Potion> evt) {
        // Calling this static handler initialises the class first, so every field above has
        // already added itself to POTIONS.
        evt.getRegistry().registerAll(POTIONS.toArray(new Potion[0]));
    }
}
