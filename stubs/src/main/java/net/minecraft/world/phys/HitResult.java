// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.phys;

public abstract class HitResult {
    /**
     * Drops the location, unlike Minecraft's.
     */
    protected HitResult(Vec3 location) { }
    /** getType() */
    public abstract Type m_6662_();

    public enum Type { MISS, BLOCK, ENTITY }
}
