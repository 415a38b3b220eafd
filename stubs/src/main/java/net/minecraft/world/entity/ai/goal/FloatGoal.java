// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/**
 * Unlike the game's, this goal ignores lava.
 */
public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP));
        mob.m_21573_().m_7008_(true);
    }

    /** canUse(): in water */
    public boolean m_8036_() { return mob.m_20072_(); }

    /** tick(): swims up */
    public void m_8037_() { mob.m_20334_(mob.m_20184_().f_82479_, 0.04D + mob.m_20184_().f_82480_, mob.m_20184_().f_82481_); }
}
