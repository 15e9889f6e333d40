// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.client.renderer.texture;

/** A sprite's name and its place on the atlas. */
public class TextureAtlasSprite {
    private final String iconName;
    private final float minU, maxU, minV, maxV;

    public TextureAtlasSprite(String iconName, float minU, float maxU, float minV, float maxV) {
        this.iconName = iconName;
        this.minU = minU;
        this.maxU = maxU;
        this.minV = minV;
        this.maxV = maxV;
    }

    /** getIconName() */
    public String func_94215_i() {
        return iconName;
    }

    /** getMinU() */
    public float func_94209_e() {
        return minU;
    }

    /** getMaxU() */
    public float func_94212_f() {
        return maxU;
    }

    /** getMinV() */
    public float func_94206_g() {
        return minV;
    }

    /** getMaxV() */
    public float func_94210_h() {
        return maxV;
    }
}
