// Stand-in for Minecraft 1.19.2: not the real code.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

/** The setters return this. */
public interface VertexConsumer {
    /** vertex() at the transformed point */ VertexConsumer m_85982_(Matrix4f matrix, float x, float y, float z);
    /** color() */ VertexConsumer m_6122_(int r, int g, int b, int a);
    /** uv() */ VertexConsumer m_7421_(float u, float v);
    /** overlayCoords() */ VertexConsumer m_86008_(int overlay);
    /** uv2(): packed light */ VertexConsumer m_85969_(int light);
    /** normal(), transformed */ VertexConsumer m_85977_(Matrix3f matrix, float x, float y, float z);
    /** endVertex() */ void m_5752_();
}
