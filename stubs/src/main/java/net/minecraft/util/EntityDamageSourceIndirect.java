// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSourceIndirect extends EntityDamageSource {
    private final Entity indirectEntity;

    public EntityDamageSourceIndirect(String damageTypeIn, Entity source, Entity indirectEntityIn) {
        super(damageTypeIn, source);
        indirectEntity = indirectEntityIn;
    }

    @Override
    public Entity func_76346_g() {
        return indirectEntity;
    }
}
