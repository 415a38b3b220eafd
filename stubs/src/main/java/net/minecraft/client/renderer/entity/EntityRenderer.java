// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /** entityRenderDispatcher */ protected final EntityRenderDispatcher f_114476_;
    /** shadowRadius; 0 = no shadow */ protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) { f_114476_ = context.m_174022_(); }
    /** render(): the game draws a name tag only for a visible custom name; none here, so nothing */
    public void m_7392_(T entity, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {}
    /** getTextureLocation() */ public abstract ResourceLocation m_5478_(T entity);
}
