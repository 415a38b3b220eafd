// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class OpenDoorGoal extends Goal {
    private final Mob mob;
    private final boolean closeDoor;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    /** canUse(): a door on the path; the stand-in's world has no doors */
    public boolean m_8036_() { return false; }
}
