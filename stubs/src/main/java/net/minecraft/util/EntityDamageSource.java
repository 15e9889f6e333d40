// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class EntityDamageSource extends DamageSource {
    protected Entity field_76386_o; // damageSourceEntity

    public EntityDamageSource(String damageTypeIn, Entity damageSourceEntityIn) {
        super(damageTypeIn);
        field_76386_o = damageSourceEntityIn;
    }

    @Override
    public Entity func_76364_f() {
        return field_76386_o;
    }

    @Override
    public Entity func_76346_g() {
        return field_76386_o;
    }
}
