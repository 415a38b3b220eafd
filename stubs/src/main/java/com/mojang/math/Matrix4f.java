// Stand-in for Minecraft 1.19.2: not the real code.
package com.mojang.math;

/** Row-major 4x4 float matrix, starting as the identity. */
public final class Matrix4f {
    final float[] m;

    /**
     * Identity here; Minecraft's no-argument constructor leaves every entry zero.
     */
    public Matrix4f() { this(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}); }
    Matrix4f(float[] m) { this.m = m; }
    public Matrix4f copy() { return new Matrix4f(m.clone()); }
    /** this = this * o */ public void multiply(Matrix4f o) { System.arraycopy(Matrix3f.product(m, o.m, 4), 0, m, 0, 16); }
    /** this = this * rotation(q) */
    public void rotate(Quaternion q) {
        float[] a = Matrix3f.rotation(q);
        multiply(new Matrix4f(new float[] {a[0], a[1], a[2], 0, a[3], a[4], a[5], 0, a[6], a[7], a[8], 0, 0, 0, 0, 1}));
    }
    /** this = this * translation(x, y, z) */
    public void translate(float x, float y, float z) { for (int i = 0; i < 16; i += 4) m[i + 3] += m[i] * x + m[i + 1] * y + m[i + 2] * z; }
    /** this = this * diag(x, y, z, 1) */
    public void scale(float x, float y, float z) { for (int i = 0; i < 16; i += 4) { m[i] *= x; m[i + 1] *= y; m[i + 2] *= z; } }
    /** the point (x,y,z) transformed */
    public float[] transform(float x, float y, float z) {
        float[] r = new float[3];
        for (int i = 0; i < 3; i++) r[i] = m[i * 4] * x + m[i * 4 + 1] * y + m[i * 4 + 2] * z + m[i * 4 + 3];
        return r;
    }
}
