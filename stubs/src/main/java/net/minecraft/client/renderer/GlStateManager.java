// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

/** OpenGL state: the stand-in has no screen, so only the matrix stack depth and the translations asked for are kept. */
public class GlStateManager {
    private static int matrixDepth;
    /** Every translate() in order, {x, y, z}, so a caller can read where things were placed. */
    public static final List<float[]> translations = new ArrayList<>();

    /** pushMatrix() */
    public static void func_179094_E() {
        matrixDepth++;
    }

    /** popMatrix() */
    public static void func_179121_F() {
        if (--matrixDepth < 0) {
            throw new IllegalStateException("Stack underflow");
        }
    }

    /** translate() */
    public static void func_179109_b(float x, float y, float z) {
        translations.add(new float[] {x, y, z});
    }

    /** scale() */
    public static void func_179152_a(float x, float y, float z) {
    }

    /** rotate() */
    public static void func_179114_b(float angle, float x, float y, float z) {
    }

    /** disableLighting() */
    public static void func_179140_f() {
    }

    /** enableLighting() */
    public static void func_179145_e() {
    }
}
