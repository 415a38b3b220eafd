// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.core;

import net.minecraft.util.Mth;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    /** getStepX() */
    public int m_122429_() { return x; }
    /** getStepY() */
    public int m_122430_() { return y; }
    /** getStepZ() */
    public int m_122431_() { return z; }
    /** fromYRot(): the horizontal facing of a yaw (0 south, 90 west, 180 north, 270 east). */
    public static Direction m_122364_(double yaw) {
        return new Direction[] {SOUTH, WEST, NORTH, EAST}[Mth.m_14107_(yaw / 90.0D + 0.5D) & 3];
    }
}
