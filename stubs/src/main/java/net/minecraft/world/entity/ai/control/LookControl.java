// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    private Vec3 wanted;

    public LookControl(Mob mob) { this.mob = mob; }

    /** setLookAt(): turn the head toward the entity's eyes */
    public void m_24960_(Entity entity, float maxYaw, float maxPitch) { wanted = entity.m_146892_(); }

    /** setLookAt() */
    public void m_24950_(double x, double y, double z, float maxYaw, float maxPitch) { wanted = new Vec3(x, y, z); }

    /** tick(): the head turns to the wanted point */
    public void m_8128_() {
        if (wanted == null) return;
        Vec3 to = wanted.m_82546_(mob.m_146892_());
        mob.f_20885_ = (float) Math.toDegrees(Math.atan2(to.f_82481_, to.f_82479_)) - 90.0F;
        wanted = null;
    }
}
