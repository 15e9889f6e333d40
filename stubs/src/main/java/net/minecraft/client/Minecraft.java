// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.client;

import java.util.ArrayList;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderSpecificHandEvent;
import net.minecraftforge.common.MinecraftForge;

/** The client: its player, the world it shows, its block texture map, its texture manager, and its frames. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public EntityPlayerSP field_71439_g; // player
    public World field_71441_e; // world
    private final TextureMap textureMapBlocks = new TextureMap();
    private final TextureManager renderEngine = new TextureManager();

    /** getMinecraft() */
    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    /** getTextureMapBlocks() */
    public TextureMap func_147117_R() {
        return textureMapBlocks;
    }

    /** getTextureManager() */
    public TextureManager func_110434_K() {
        return renderEngine;
    }

    /**
     * One frame in first person: each other living entity of the world is rendered
     * (RenderLivingEvent.Specials.Post at its place relative to the player's view), then the
     * player's hand (RenderSpecificHandEvent).
     */
    public void renderFrame(float partialTicks) {
        EntityPlayerSP view = field_71439_g;
        double viewX = view.field_70142_S + (view.field_70165_t - view.field_70142_S) * partialTicks;
        double viewY = view.field_70137_T + (view.field_70163_u - view.field_70137_T) * partialTicks;
        double viewZ = view.field_70136_U + (view.field_70161_v - view.field_70136_U) * partialTicks;
        for (Entity entity : new ArrayList<>(field_71441_e.field_72996_f)) {
            // In first person the player's own body is not drawn.
            if (entity instanceof EntityLivingBase && entity != view) {
                double x = entity.field_70142_S + (entity.field_70165_t - entity.field_70142_S) * partialTicks - viewX;
                double y = entity.field_70137_T + (entity.field_70163_u - entity.field_70137_T) * partialTicks - viewY;
                double z = entity.field_70136_U + (entity.field_70161_v - entity.field_70136_U) * partialTicks - viewZ;
                MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Post<>((EntityLivingBase) entity, partialTicks, x, y, z));
            }
        }
        MinecraftForge.EVENT_BUS.post(new RenderSpecificHandEvent());
    }
}
