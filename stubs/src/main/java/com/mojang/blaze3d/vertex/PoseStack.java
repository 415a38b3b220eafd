// Stand-in for Minecraft 1.19.2: not the real code.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;
import java.util.ArrayDeque;
import java.util.Deque;

/** Stack of (pose, normal) matrices, starting with the identity. */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Pose(new Matrix4f(), new Matrix3f())); }
    /** pushPose() */ public void m_85836_() { stack.add(new Pose(m_85850_().pose.copy(), m_85850_().normal.copy())); }
    /** translate() */ public void m_85837_(double x, double y, double z) { m_85850_().pose.translate((float) x, (float) y, (float) z); }
    /** mulPose(): rotates pose and normal */
    public void m_85845_(Quaternion q) { m_85850_().pose.rotate(q); m_85850_().normal.rotate(q); }
    /** scale(): the normal gets the inverse scale, kept at unit size */
    public void m_85841_(float x, float y, float z) {
        m_85850_().pose.scale(x, y, z);
        float i = (float) Math.cbrt(x * y * z);
        m_85850_().normal.scale(i / x, i / y, i / z);
    }
    /** popPose() */ public void m_85849_() { stack.removeLast(); }
    /** last() */ public Pose m_85850_() { return stack.getLast(); }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        /** pose() */ public Matrix4f m_85861_() { return pose; }
        /** normal() */ public Matrix3f m_85864_() { return normal; }
    }
}
