// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    /** wantedX */
    protected double f_24975_;
    /** wantedY */
    protected double f_24976_;
    /** wantedZ */
    protected double f_24977_;
    /** speedModifier */
    protected double f_24978_;
    /** operation */
    protected Operation f_24981_ = Operation.WAIT;

    public MoveControl(Mob mob) { this.f_24974_ = mob; }

    /** setWantedPosition(): MOVE_TO unless jumping */
    public void m_6849_(double x, double y, double z, double speed) {
        f_24975_ = x;
        f_24976_ = y;
        f_24977_ = z;
        f_24978_ = speed;
        if (f_24981_ != Operation.JUMPING) f_24981_ = Operation.MOVE_TO;
    }

    /** tick(): walks toward the wanted point, turning at most 90 degrees a tick */
    public void m_8126_() {
        // Only MOVE_TO is handled here; the game's control also strafes and jumps.
        if (f_24981_ != Operation.MOVE_TO) return;
        f_24981_ = Operation.WAIT;
        double dx = f_24975_ - f_24974_.m_20185_();
        double dz = f_24977_ - f_24974_.m_20189_();
        double length = Math.sqrt(dx * dx + dz * dz);
        if (length < 1.0E-4D) return;
        float yaw = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        f_24974_.m_146922_(m_24991_(f_24974_.m_146908_(), yaw, 90.0F));
        double speed = f_24978_ * f_24974_.m_21133_(Attributes.f_22279_) * 0.1D;
        // Velocity is set directly here. The game sets the mob's forward speed instead, and jumps
        // when the wanted point is higher.
        f_24974_.m_20334_(dx / length * speed, f_24974_.m_20184_().f_82480_, dz / length * speed);
    }

    /** rotlerp(): adds the wrapped difference, clamped to max; result 0..360 */
    protected float m_24991_(float from, float to, float max) {
        float change = Math.max(-max, Math.min(max, Mth.m_14177_(to - from)));
        float result = from + change;
        if (result < 0.0F) result += 360.0F;
        else if (result > 360.0F) result -= 360.0F;
        return result;
    }

    protected enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }
}
