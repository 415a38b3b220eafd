// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public Boat(EntityType<? extends Boat> type, Level level) { super(type, level); }

    protected void m_8097_() {}

    /** canBeCollidedWith(): a boat is a hard entity */
    public boolean m_5829_() { return true; }

    /** kill(): the boat breaks and drops its riders */
    public void m_6074_() {
        System.out.println("Boat destroyed at " + String.format("%.1f, %.1f, %.1f", m_20185_(), m_20186_(), m_20189_()));
        super.m_6074_();
    }

    /**
     * The game saves the wood type here.
     */
    protected void m_7380_(CompoundTag tag) {}

    protected void m_7378_(CompoundTag tag) {}
}
