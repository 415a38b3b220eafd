// Stand-in for Minecraft 1.19.2: not the real code.
package com.mojang.math;

/** Row-major 3x3 float matrix, starting as the identity. */
public final class Matrix3f {
    final float[] m;

    /**
     * Identity here; Minecraft's no-argument constructor leaves every entry zero.
     */
    public Matrix3f() { this(new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1}); }
    Matrix3f(float[] m) { this.m = m; }
    public Matrix3f copy() { return new Matrix3f(m.clone()); }
    /** this = this * o */ public void multiply(Matrix3f o) { System.arraycopy(product(m, o.m, 3), 0, m, 0, 9); }
    /** this = this * rotation(q) */ public void rotate(Quaternion q) { multiply(new Matrix3f(rotation(q))); }
    /** this = this * diag(x, y, z) */
    public void scale(float x, float y, float z) { for (int i = 0; i < 9; i += 3) { m[i] *= x; m[i + 1] *= y; m[i + 2] *= z; } }

    static float[] rotation(Quaternion q) {
        float x = q.x, y = q.y, z = q.z, w = q.w;
        return new float[] {1 - 2 * (y * y + z * z), 2 * (x * y - z * w), 2 * (x * z + y * w), 2 * (x * y + z * w),
                1 - 2 * (x * x + z * z), 2 * (y * z - x * w), 2 * (x * z - y * w), 2 * (y * z + x * w), 1 - 2 * (x * x + y * y)};
    }

    static float[] product(float[] a, float[] b, int n) {
        float[] r = new float[n * n];
        for (int i = 0; i < n * n; i++) for (int k = 0; k < n; k++) r[i] += a[i / n * n + k] * b[k * n + i % n];
        return r;
    }
}
