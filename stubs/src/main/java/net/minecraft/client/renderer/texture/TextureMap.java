// Stand-in for Minecraft 1.12.2 / Forge, written for this project: not the real game.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * The block atlas. Stitching asks for sprites (TextureStitchEvent.Pre) and gives each one whose
 * PNG is on the class path its own cell of a 16 x 16 grid; unknown names get the missing sprite.
 */
public class TextureMap {
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png"); // LOCATION_BLOCKS_TEXTURE

    private final Set<ResourceLocation> requested = new LinkedHashSet<>();
    private final Map<String, TextureAtlasSprite> mapUploadedSprites = new LinkedHashMap<>();
    private final TextureAtlasSprite missingImage = new TextureAtlasSprite("missingno", 0.0F, 0.0625F, 0.0F, 0.0625F);

    /** registerSprite() */
    public TextureAtlasSprite func_174942_a(ResourceLocation location) {
        requested.add(location);
        return missingImage;
    }

    /** getAtlasSprite() */
    public TextureAtlasSprite func_110572_b(String iconName) {
        return mapUploadedSprites.getOrDefault(iconName, missingImage);
    }

    public void stitch() {
        requested.clear();
        mapUploadedSprites.clear();
        MinecraftForge.EVENT_BUS.post(new TextureStitchEvent.Pre(this));
        int cell = 1;
        for (ResourceLocation location : requested) {
            String png = "assets/" + location.func_110624_b() + "/textures/" + location.func_110623_a() + ".png";
            if (getClass().getClassLoader().getResource(png) != null) {
                float u = (cell % 16) / 16.0F;
                float v = (cell / 16) / 16.0F;
                mapUploadedSprites.put(location.toString(), new TextureAtlasSprite(location.toString(), u, u + 0.0625F, v, v + 0.0625F));
                cell++;
            }
        }
    }
}
