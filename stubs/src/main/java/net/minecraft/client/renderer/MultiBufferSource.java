// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    /** getBuffer() */ VertexConsumer m_6299_(RenderType type);

    /** The frame's buffers: each 4 vertices become a FrameLog quad with the type's texture; other vertex data is dropped. */
    class BufferSource implements MultiBufferSource {
        public VertexConsumer m_6299_(RenderType type) {
            List<float[]> corners = new ArrayList<>();
            return new VertexConsumer() {
                public VertexConsumer m_85982_(Matrix4f matrix, float x, float y, float z) { corners.add(matrix.transform(x, y, z)); return this; }
                // Colour, UV, overlay, light and normal are dropped here, unlike Minecraft's
                // buffers, which write them into each vertex.
                public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
                public VertexConsumer m_7421_(float u, float v) { return this; }
                public VertexConsumer m_86008_(int overlay) { return this; }
                public VertexConsumer m_85969_(int light) { return this; }
                public VertexConsumer m_85977_(Matrix3f matrix, float x, float y, float z) { return this; }
                public void m_5752_() {
                    if (corners.size() < 4) return;
                    FrameLog.QUADS.add(new FrameLog.Quad(type.texture(), corners.toArray(new float[4][])));
                    corners.clear();
                }
            };
        }
    }
}
