/*
 * Draws each NextbotEntity as one flat textured quad, with its image and width looked up in
 * NextbotTextures by the entity's texture id and its height fixed by RENDER_HEIGHT. The render
 * method sizes the quad, applies its pose-stack calls, emits four vertices and closes the pose
 * stack before handing off to the inherited renderer. m_5478_ uses the same texture lookup, so
 * both paths agree.
 */
package org.aldatia.minecraft_nextbots.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.aldatia.minecraft_nextbots.client.NextbotTextures;
import org.aldatia.minecraft_nextbots.entity.NextbotEntity;

public class NextbotRenderer extends EntityRenderer<NextbotEntity>
{
    /**
     * Quad height in world units. Width is derived from it per texture, so changing this value
     * scales both dimensions.
     */
    private static final float RENDER_HEIGHT = 2.5F;

    public NextbotRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(NextbotEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight)
    {
        poseStack.m_85836_();

        float height = RENDER_HEIGHT;
        // Width keeps the texture's aspect ratio. With a ratio of 0.8, width is 2.5 × 0.8 = 2.0,
        // and the factors passed below become (2.0, 2.5, 2.0), with width used for both x and z.
        float width = height * NextbotTextures.getAspectRatio(entity.getTextureId());

        // Half the height, 1.25 here, is passed on the y axis. The quad's local y runs from -0.5
        // to 0.5, so this offset matches its half-extent once sized.
        poseStack.m_85837_(0.0D, height * 0.5D, 0.0D);
        poseStack.m_85845_(this.f_114476_.m_114470_());
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F));
        poseStack.m_85841_(width, height, width);

        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_85861_();
        Matrix3f normal = pose.m_85864_();

        ResourceLocation texture = NextbotTextures.getTexture(entity.getTextureId());
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110458_(texture));

        // Corners go counter-clockwise as seen from +z: (-0.5,-0.5), (0.5,-0.5), (0.5,0.5),
        // (-0.5,0.5). The lower corners take v = 1 and the upper ones v = 0, so the image's top
        // row sits at the quad's top edge. Every vertex shares the same 255 values, overlay
        // constant, packedLight and normal (0, 0, 1).
        consumer.m_85982_(matrix, -0.5F, -0.5F, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(0.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_85977_(normal, 0.0F, 0.0F, 1.0F).m_5752_();

        consumer.m_85982_(matrix, 0.5F, -0.5F, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(1.0F, 1.0F)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_85977_(normal, 0.0F, 0.0F, 1.0F).m_5752_();

        consumer.m_85982_(matrix, 0.5F, 0.5F, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(1.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_85977_(normal, 0.0F, 0.0F, 1.0F).m_5752_();

        consumer.m_85982_(matrix, -0.5F, 0.5F, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(0.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(packedLight).m_85977_(normal, 0.0F, 0.0F, 1.0F).m_5752_();

        // This pairs with the poseStack call at the start, so the changes made between the two
        // stay out of the inherited render call below.
        poseStack.m_85849_();

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(NextbotEntity entity)
    {
        // Returns the same lookup used for the drawn quad, so any caller sees the texture that is
        // actually rendered.
        return NextbotTextures.getTexture(entity.getTextureId());
    }
}
