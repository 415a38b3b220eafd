// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Quaternion;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Quaternion camera = new Quaternion(0, 0, 0, 1);

    /** cameraOrientation() */ public Quaternion m_114470_() { return camera; }
    public void setCamera(Quaternion camera) { this.camera = camera; }
    /** onResourceManagerReload(): creates the renderers */
    public void m_6213_(ResourceManager resourceManager) { renderers = EntityRenderers.m_174049_(new EntityRendererProvider.Context(this)); }

    /** render(): x, y, z is the entity's position relative to the camera */
    @SuppressWarnings("unchecked")
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int light) {
        EntityRenderer<? super E> renderer = (EntityRenderer<? super E>) renderers.get(entity.m_6095_());
        // Unlike Minecraft, this stub draws no shadow, fire or hitbox and adds no render offset;
        // only the renderer runs.
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        renderer.m_7392_(entity, yaw, partialTicks, poseStack, buffer, light);
        poseStack.m_85849_();
    }
}
