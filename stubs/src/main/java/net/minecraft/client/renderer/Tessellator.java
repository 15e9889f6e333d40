// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

/** The renderer draws nothing: each draw's vertices, and the texture bound for it, are recorded for whoever asks. */
public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();

    private final BufferBuilder buffer = new BufferBuilder();
    public final List<double[]> drawnVertices = new ArrayList<>();
    public final List<ResourceLocation> drawnTextures = new ArrayList<>();

    /** getInstance() */
    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    /** getBuffer() */
    public BufferBuilder func_178180_c() {
        return buffer;
    }

    /** draw() */
    public void func_78381_a() {
        drawnVertices.addAll(buffer.finishDrawing());
        drawnTextures.add(Minecraft.func_71410_x().func_110434_K().getBoundTexture());
    }
}
