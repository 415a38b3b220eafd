// Stand-in for Minecraft 1.19.2: not the real code.
package com.mojang.math;

public final class Quaternion {
    final float x, y, z, w;

    public Quaternion(float x, float y, float z, float w) { this.x = x; this.y = y; this.z = z; this.w = w; }
    /** the product this * o (o applied first) */
    public Quaternion multiply(Quaternion o) {
        return new Quaternion(w * o.x + x * o.w + y * o.z - z * o.y, w * o.y - x * o.z + y * o.w + z * o.x,
                w * o.z + x * o.y - y * o.x + z * o.w, w * o.w - x * o.x - y * o.y - z * o.z);
    }
}
