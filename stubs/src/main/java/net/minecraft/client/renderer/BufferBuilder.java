// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.vertex.VertexFormat;

/** Collects the vertices of one draw: x, y, z, u, v each. */
public class BufferBuilder {
    private final List<double[]> vertices = new ArrayList<>();
    private final double[] next = new double[5];
    private boolean isDrawing;

    /** begin() */
    public void func_181668_a(int glMode, VertexFormat format) {
        if (isDrawing) {
            throw new IllegalStateException("Already building!");
        }
        isDrawing = true;
        vertices.clear();
    }

    /** pos() */
    public BufferBuilder func_181662_b(double x, double y, double z) {
        next[0] = x;
        next[1] = y;
        next[2] = z;
        return this;
    }

    /** tex() */
    public BufferBuilder func_187315_a(double u, double v) {
        next[3] = u;
        next[4] = v;
        return this;
    }

    /** endVertex() */
    public void func_181675_d() {
        vertices.add(next.clone());
    }

    /** finishDrawing(): the vertices built since begin. */
    List<double[]> finishDrawing() {
        if (!isDrawing) {
            throw new IllegalStateException("Not building!");
        }
        isDrawing = false;
        return new ArrayList<>(vertices);
    }
}
