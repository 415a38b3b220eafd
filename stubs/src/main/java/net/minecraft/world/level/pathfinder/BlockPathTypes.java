// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.level.pathfinder;

/**
 * Minecraft's enum has many more, such as TRAPDOOR.
 */
public enum BlockPathTypes { BLOCKED, OPEN, WALKABLE, WATER, LAVA, DAMAGE_FIRE, DANGER_FIRE, FENCE }
