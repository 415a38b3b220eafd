// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** The head's turn is not kept: nothing in the stand-in reads it. */
public class LookControl {
    public LookControl(Mob mob) { }

    /** setLookAt(): turn the head toward the entity's eyes */
    public void m_24960_(Entity entity, float maxYaw, float maxPitch) { }

    /** setLookAt() */
    public void m_24950_(double x, double y, double z, float maxYaw, float maxPitch) { }
}
