// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.phys;

public class Vec2 {
    /** y: in a rotation, the yaw (x, the pitch, is not kept) */
    public final float f_82471_;

    public Vec2(float x, float y) { f_82471_ = y; }
}
