/*
 * Steers NextbotEntity by writing its velocity directly. Outside MOVE_TO, or once within 0.12 of
 * the wanted point, which also switches to WAIT, velocity is multiplied by 0.90 each tick and so
 * decays gradually. Otherwise velocity moves 10% of the way toward a vector aimed at the target,
 * whose length is f_24978_ times the f_22279_ attribute. Yaw turns toward that direction through
 * m_24991_ with a limit of 5.0, and f_20883_ is set to match.
 */
package org.aldatia.minecraft_nextbots.entity;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.phys.Vec3;

public class NextbotMoveControl extends MoveControl {
    private static final double SMOOTH_FACTOR = 0.10D;
    private static final double STOP_DISTANCE = 0.12D;
    private static final double IDLE_DAMPING = 0.90D;
    private static final float ROTATION_SMOOTH = 5.0F;
    private final NextbotEntity bot;

    public NextbotMoveControl(NextbotEntity bot) {
        super(bot);
        this.bot = bot;
    }

    public void m_8126_() {
        if (this.f_24981_ != MoveControl.Operation.MOVE_TO) {
            this.bot.m_20256_(this.bot.m_20184_().m_82490_(IDLE_DAMPING));
            return;
        }
        double dx = this.f_24975_ - this.bot.m_20185_();
        double dy = this.f_24976_ - this.bot.m_20186_();
        double dz = this.f_24977_ - this.bot.m_20189_();
        // The distance includes dy, so a point straight overhead still counts as unreached.
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance < STOP_DISTANCE) {
            this.f_24981_ = MoveControl.Operation.WAIT;
            this.bot.m_20256_(this.bot.m_20184_().m_82490_(IDLE_DAMPING));
            return;
        }
        double baseSpeed = this.f_24978_ * this.bot.m_21133_(Attributes.f_22279_);
        // Example: dx=3, dy=0, dz=4 with f_24978_ 2.2 and the attribute at 0.90 gives length 1.98
        // along (0.6, 0, 0.8); starting from rest, the first blended velocity is a tenth of that,
        // 0.198.
        Vec3 desired = new Vec3(dx, dy, dz).m_82541_().m_82490_(baseSpeed);
        Vec3 current = this.bot.m_20184_();
        // Move the current velocity a fraction of the way towards the desired one
        Vec3 blended = current.m_82549_(desired.m_82546_(current).m_82490_(SMOOTH_FACTOR));
        this.bot.m_20256_(blended);
        float yaw = (float)(Mth.m_14136_(dz, dx) * 57.29577951308232D) - 90.0F;
        this.bot.m_146922_(m_24991_(this.bot.m_146908_(), yaw, ROTATION_SMOOTH));
        this.bot.f_20883_ = this.bot.m_146908_();
    }
}
