// Stand-in for Minecraft 1.19.2: not the real code.
package com.mojang.math;

public final class Vector3f {
    /** YP: unit +Y */ public static final Vector3f f_122225_ = new Vector3f(0, 1, 0);
    private final float x, y, z;

    public Vector3f(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public float x() { return x; }
    public float y() { return y; }
    public float z() { return z; }
    /** rotationDegrees(): rotation about this axis */
    public Quaternion m_122240_(float deg) {
        float s = (float) Math.sin(Math.toRadians(deg) / 2);
        return new Quaternion(x * s, y * s, z * s, (float) Math.cos(Math.toRadians(deg) / 2));
    }
}
