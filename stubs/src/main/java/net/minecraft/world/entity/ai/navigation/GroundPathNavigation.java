// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class GroundPathNavigation extends PathNavigation {
    /**
     * These flags are only stored here; the game passes both to its path search.
     */
    private boolean canOpenDoors;
    private boolean canPassDoors = true;

    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    /** setCanOpenDoors() */
    public void m_26477_(boolean canOpenDoors) { this.canOpenDoors = canOpenDoors; }

    /** setCanPassDoors() */
    public void m_148214_(boolean canPassDoors) { this.canPassDoors = canPassDoors; }
}
