/*
 * Entity helpers: a filtered nearby-entity search, a reflective read of an entity's remaining fire
 * ticks, and client-only drawing of flames on an entity and across the first-person view. A
 * texture stitch handler adds the two flame sprites. The drawing methods look sprites up by name,
 * so they find the mod's flames only if those names were added during stitching.
 */
package pers.roinflam.kaliastyle.utils.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import pers.roinflam.kaliastyle.KaliaStyle;

/**
 * Subscribed so that onTextureStitch receives texture events; it is the only event handler in this
 * class.
 */
@Mod.EventBusSubscriber
public class EntityUtil {

    /**
     * 获取实体附近的实体
     *
     * @param entity 中心实体，它自己也在候选之中
     * @param range  x/z 方向扩大的范围
     * @param height y 方向扩大的范围
     * @param filter 过滤条件
     * @return 碰撞箱与扩大后的范围相交且满足条件的实体
     */
    public static List<Entity> getNearbyEntities(Entity entity, double range, double height, Predicate<Entity> filter) {
        List<Entity> entities = new ArrayList<>();
        // The filter runs once per candidate, and the centre entity is kept if it passes. A filter
        // that always fails yields an empty list, never null.
        for (Entity candidate : entity.field_70170_p.func_72872_a(Entity.class, entity.func_174813_aQ().func_72314_b(range, height, range))) {
            if (filter.test(candidate)) {
                entities.add(candidate);
            }
        }
        return entities;
    }

    /**
     * 获取实体剩余的着火 tick（1.12.2 没有对应的 getter，只能反射读取私有字段）
     */
    public static int getFire(Entity entity) {
        try {
            // The field is looked up again on every call. A missing or inaccessible field becomes
            // an unchecked RuntimeException wrapping the reflective cause, so callers need no try
            // block.
            Field field = Entity.class.getDeclaredField("field_190534_ay");
            field.setAccessible(true);
            return field.getInt(entity);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 在实体身上绘制火焰，做法同原版的着火效果
     *
     * @param icon0 偶数层的贴图
     * @param icon1 奇数层的贴图
     */
    @SideOnly(Side.CLIENT)
    public static void renderEntityOnFire(Entity entity, double x, double y, double z, String icon0, String icon1) {
        TextureMap textureMap = Minecraft.func_71410_x().func_147117_R();
        TextureAtlasSprite[] sprites = {textureMap.func_110572_b(icon0), textureMap.func_110572_b(icon1)};
        GlStateManager.func_179140_f();
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b((float) x, (float) y, (float) z);
        // 火焰比实体略宽
        float scale = entity.field_70130_N * 1.4F;
        GlStateManager.func_179152_a(scale, scale, scale);
        // 转向玩家
        GlStateManager.func_179114_b(-Minecraft.func_71410_x().field_71439_g.field_70177_z, 0.0F, 1.0F, 0.0F);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(7, DefaultVertexFormats.field_181707_g);
        // 从脚下往上叠，直到盖住实体的高度：两张贴图交替，每层升高 0.45，变窄一些，略靠前
        float remaining = entity.field_70131_O / scale;
        float bottom = (float) (entity.func_174813_aQ().field_72338_b - entity.field_70163_u);
        float halfWidth = 0.5F;
        float depth = 0.0F;
        for (int layer = 0; remaining > 0.0F; layer++) {
            // Sprites alternate 0, 1, 0, 1; with the flip test below, layers 0 and 1 swap the u
            // range, layers 2 and 3 keep it, and layers 4 and 5 swap it again.
            TextureAtlasSprite sprite = sprites[layer % 2];
            float minU = sprite.func_94209_e();
            float maxU = sprite.func_94212_f();
            // 每两层左右翻转一次
            if (layer / 2 % 2 == 0) {
                minU = sprite.func_94212_f();
                maxU = sprite.func_94209_e();
            }
            // Each layer is one quad 1.4 high while layers rise only 0.45, so consecutive layers
            // overlap.
            buffer.func_181662_b(halfWidth, bottom, depth).func_187315_a(maxU, sprite.func_94210_h()).func_181675_d();
            buffer.func_181662_b(-halfWidth, bottom, depth).func_187315_a(minU, sprite.func_94210_h()).func_181675_d();
            buffer.func_181662_b(-halfWidth, bottom + 1.4F, depth).func_187315_a(minU, sprite.func_94206_g()).func_181675_d();
            buffer.func_181662_b(halfWidth, bottom + 1.4F, depth).func_187315_a(maxU, sprite.func_94206_g()).func_181675_d();
            remaining -= 0.45F;
            bottom += 0.45F;
            // Each layer is 90% as wide as the one below it; for example, the third layer's half
            // width is 0.5 × 0.9 × 0.9 = 0.405.
            halfWidth *= 0.9F;
            depth += 0.03F;
        }
        // All layers are drawn in one call after they have been buffered.
        tessellator.func_78381_a();
        GlStateManager.func_179121_F();
        GlStateManager.func_179145_e();
    }

    /**
     * 第一人称下在视野两侧绘制火焰，做法同原版
     */
    @SideOnly(Side.CLIENT)
    public static void renderFireInFirstPerson(String icon) {
        TextureAtlasSprite sprite = Minecraft.func_71410_x().func_147117_R().func_110572_b(icon);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(TextureMap.field_110575_b);
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        // 左右各一片，向外偏、略向内转
        for (int side = -1; side <= 1; side += 2) {
            GlStateManager.func_179094_E();
            GlStateManager.func_179109_b(-side * 0.24F, -0.3F, 0.0F);
            GlStateManager.func_179114_b(side * 10.0F, 0.0F, 1.0F, 0.0F);
            // Unlike the entity flame, each sheet is begun and drawn on its own, so its own
            // transform applies before the pop.
            buffer.func_181668_a(7, DefaultVertexFormats.field_181707_g);
            // u runs from max to min going left to right, which mirrors the sprite horizontally on
            // both sheets.
            buffer.func_181662_b(-0.5, -0.5, -0.5).func_187315_a(sprite.func_94212_f(), sprite.func_94210_h()).func_181675_d();
            buffer.func_181662_b(0.5, -0.5, -0.5).func_187315_a(sprite.func_94209_e(), sprite.func_94210_h()).func_181675_d();
            buffer.func_181662_b(0.5, 0.5, -0.5).func_187315_a(sprite.func_94209_e(), sprite.func_94206_g()).func_181675_d();
            buffer.func_181662_b(-0.5, 0.5, -0.5).func_187315_a(sprite.func_94212_f(), sprite.func_94206_g()).func_181675_d();
            tessellator.func_78381_a();
            GlStateManager.func_179121_F();
        }
    }

    /**
     * 注册癫痫怒火灼烧用到的两张火焰贴图
     */
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onTextureStitch(TextureStitchEvent.Pre evt) {
        // Both sprites are added before stitching; these are the names a caller must pass as icon0
        // and icon1 to get the mod's flame textures.
        evt.getMap().func_174942_a(new ResourceLocation(KaliaStyle.MOD_ID, "blocks/yellow_flame_layer_0"));
        evt.getMap().func_174942_a(new ResourceLocation(KaliaStyle.MOD_ID, "blocks/yellow_flame_layer_1"));
    }
}
