// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

/** Binds textures: with no screen, only the one bound last is kept. */
public class TextureManager {
    private ResourceLocation bound;

    /** bindTexture() */
    public void func_110577_a(ResourceLocation resource) {
        bound = resource;
    }

    public ResourceLocation getBoundTexture() {
        return bound;
    }
}
