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
}
