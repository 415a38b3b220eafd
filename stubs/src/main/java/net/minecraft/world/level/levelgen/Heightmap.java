// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    /**
     * Lacks Minecraft's WORLD_SURFACE_WG and OCEAN_FLOOR_WG.
     */
    public enum Types { WORLD_SURFACE, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES }
}
