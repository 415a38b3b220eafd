// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** The stand-in's paths are straight lines to the point asked for. */
public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private Vec3 target;
    private double speedModifier;
    private boolean canFloat;

    protected PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /** moveTo(): a path to the entity, within FOLLOW_RANGE; false if none */
    public boolean m_5624_(Entity entity, double speed) {
        if (f_26494_.m_20280_(entity) > Math.pow(f_26494_.m_21133_(Attributes.f_22277_), 2)) return false;
        target = entity.m_20182_();
        speedModifier = speed;
        return true;
    }

    /** stop(): drop the path */
    public void m_26573_() { target = null; }

    /** isDone() */
    public boolean m_26571_() { return target == null; }

    /** setCanFloat() */
    public void m_7008_(boolean canFloat) { this.canFloat = canFloat; }

    /** tick(): feeds the move control the path's next point; the path ends within a block of its end */
    public void m_7638_() {
        if (target == null) return;
        Vec3 here = f_26494_.m_20182_();
        if (new Vec3(target.f_82479_ - here.f_82479_, 0, target.f_82481_ - here.f_82481_).m_82553_() < 1.0D) {
            target = null;
            return;
        }
        f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, speedModifier);
    }
}
