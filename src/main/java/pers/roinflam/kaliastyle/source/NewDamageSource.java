/*
 * Holds the mod's two fixed damage sources and a helper that turns an entity-less source into a
 * private copy with the same name. Entity-backed sources pass through unchanged.
 */
package pers.roinflam.kaliastyle.source;

import net.minecraft.util.DamageSource;

/**
 * 模组自己的伤害类型
 */
public class NewDamageSource {
    /**
     * 癫痫怒火的灼烧伤害。像原版的着火伤害一样是火焰伤害并穿透护甲，
     * 这样持续灼烧最后那一小下伤害能够生效。
     */
    public static final DamageSource EPILEPSY_FIRE = new DamageSource("epilepsyFire").func_76348_h().func_76361_j();
    /** 波石魔法：魔法伤害 **/
    public static final DamageSource WAVE_STONE_MAGIC = new DamageSource("waveStoneMagic").func_82726_p();

    /**
     * 没有实体的伤害类型（摔落、闪电、着火等）是全服共用的同一个对象：另建一份同名、同属性的，
     * 改动它的属性不会影响所有实体。带实体的伤害每次都是新对象，原样返回。
     */
    public static DamageSource unshared(DamageSource source) {
        if (source.func_76346_g() != null) {
            return source;
        }
        // Only the three flags tested below carry over to the copy; no other property of the
        // original is copied.
        DamageSource copy = new DamageSource(source.field_76373_n);
        if (source.func_76347_k()) {
            copy.func_76361_j();
        }
        if (source.func_82725_o()) {
            copy.func_82726_p();
        }
        if (source.func_76357_e()) {
            copy.func_76359_i();
        }
        return copy;
    }
}
