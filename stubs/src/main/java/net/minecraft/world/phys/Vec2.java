// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.phys;

public class Vec2 {
    /** x (in a rotation, the pitch) and y (the yaw) */
    public final float f_82470_, f_82471_;

    public Vec2(float x, float y) { f_82470_ = x; f_82471_ = y; }
}
