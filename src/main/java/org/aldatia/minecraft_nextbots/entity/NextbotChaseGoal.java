/*
 * Steers a mob after a player target as a per-tick state machine whose modes are checked in
 * priority order: a cooldown phase that either backs away or keeps a distance, a short standstill
 * that is followed by a speed burst, a stalking mode that holds a random distance band, and a
 * direct chase. m_8056_ picks the starting mode and clears the counters, m_8037_ runs each tick,
 * and m_8041_ clears the state again. When stalking ends, the chase runs in that same tick. The
 * helpers share recalcCooldown, the stuck counters and the bot's random source, so the order of
 * steps within a tick decides which timers advance.
 */
package org.aldatia.minecraft_nextbots.entity;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class NextbotChaseGoal extends Goal {

    /**
     * 128 squared is 16384; past this squared distance the code skips m_5624_ and hands the
     * target's coordinates straight to m_6849_.
     */
    private static final double PATHING_RANGE_SQR = 128.0 * 128.0;
    /**
     * The counter is set to 10 and counted down to zero before the next m_5624_ call, so a
     * recompute happens on every 11th tick.
     */
    private static final int RECALC_INTERVAL = 10;
    /**
     * m_8056_ compares m_188501_ against this to decide whether to open in stalking mode.
     */
    private static final float STALK_CHANCE = 0.85f;
    private static final int STALK_MIN_TICKS = 120;
    private static final int STALK_MAX_TICKS = 240;
    private static final double STALK_MIN_DISTANCE = 12.0;
    private static final double STALK_MAX_DISTANCE = 18.0;
    private static final double STALK_DISTANCE_BUFFER = 2.0;
    private static final double STALK_SPEED_MULTIPLIER = 0.6;
    private static final double STALK_PEEK_SPEED_MULTIPLIER = 0.85;
    private static final double STALK_PEEK_DISTANCE_REDUCTION = 2.0;
    /**
     * 6 squared is 36; coming this close ends stalking at once.
     */
    private static final double STALK_FORCE_CHASE_SQR = 6.0 * 6.0;
    /**
     * 150 * 20 = 3000 chase ticks before a cooldown begins; the cooldown then runs 90 * 20 = 1800
     * ticks.
     */
    private static final int CHASE_BEFORE_COOLDOWN_TICKS = 150 * 20;
    private static final int COOLDOWN_TICKS = 90 * 20;
    private static final double EVADE_SPEED_MULTIPLIER = 0.8;
    private static final int BLINK_MIN_TICKS = 20;
    private static final int BLINK_MAX_TICKS = 40;
    private static final int BLINK_COOLDOWN_MIN = 200;
    private static final int BLINK_COOLDOWN_MAX = 360;
    private static final int BURST_MIN_TICKS = 10;
    private static final int BURST_MAX_TICKS = 20;
    private static final int BURST_COOLDOWN_MIN = 80;
    private static final int BURST_COOLDOWN_MAX = 160;
    private static final double BURST_MULTIPLIER = 1.5;
    /**
     * An m_46803_ reading at or above 12 makes stalking look for a lower-reading spot first.
     */
    private static final int LIGHT_AVOID_THRESHOLD = 12;
    private static final int SHADE_SEARCH_RADIUS = 6;
    /**
     * 0.05 squared is 0.0025; moving less than 0.05 between checks counts as a stuck check.
     */
    private static final double STUCK_DISTANCE_SQR = 0.05 * 0.05;
    private static final int STUCK_TICKS = 15;

    private final NextbotEntity bot;
    private final double speed;
    private int recalcCooldown;
    private boolean stalking;
    private int stalkTicksRemaining;
    private double stalkDistance;
    private int chaseTicks;
    private int cooldownTicks;
    private boolean cooldownEvade;
    private int blinkTicks;
    private int blinkCooldown;
    private int burstTicks;
    private int burstCooldown;
    /**
     * Position at the last check that showed movement; trackStuck measures progress from here.
     */
    private Vec3 lastPos = Vec3.f_82478_;
    private int stuckTicks;

    public NextbotChaseGoal(NextbotEntity bot, double speed) {
        this.bot = bot;
        this.speed = speed;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * A null target fails the instanceof test, so the result is true only for a Player that also
     * passes the three further checks.
     */
    @Override
    public boolean m_8036_() {
        LivingEntity target = bot.m_5448_();
        return target instanceof Player player
                && player.m_6084_()
                && !player.m_5833_()
                && !player.m_7500_();
    }

    /**
     * Repeats the start test on every tick, so the goal ends as soon as the target stops
     * qualifying.
     */
    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public void m_8056_() {
        this.recalcCooldown = 0;
        this.stuckTicks = 0;
        this.lastPos = bot.m_20182_();
        this.chaseTicks = 0;
        this.cooldownTicks = 0;
        this.cooldownEvade = false;
        this.blinkTicks = 0;
        this.blinkCooldown = 0;
        this.burstTicks = 0;
        this.burstCooldown = 0;
        // With the value compared against 0.85, roughly 85 of 100 starts open in stalking.
        this.stalking = bot.m_217043_().m_188501_() < STALK_CHANCE;
        if (this.stalking) {
            resetStalkTimer();
        }
    }

    @Override
    public void m_8041_() {
        bot.m_21573_().m_26573_();
        this.stalking = false;
        this.stuckTicks = 0;
        this.chaseTicks = 0;
        this.cooldownTicks = 0;
        this.blinkTicks = 0;
        this.blinkCooldown = 0;
        this.burstTicks = 0;
        this.burstCooldown = 0;
    }

    @Override
    public void m_8037_() {
        // Bails out without touching timers, so every counter stays frozen while there is no
        // target.
        LivingEntity target = bot.m_5448_();
        if (target == null) {
            return;
        }

        double distSqr = bot.m_20280_(target);

        // The cooldown takes precedence over the blink, stalking and the chase, and it returns
        // before chaseTicks can advance.
        if (cooldownTicks > 0) {
            cooldownTicks--;
            // Evading moves 3 units directly away on each tick; if 15 checks pass with no
            // progress, forceMoveAway repeats that step.
            if (cooldownEvade) {
                boolean moving = handleEvade(target);
                if (moving) {
                    if (trackStuck()) {
                        forceMoveAway(target, speed * EVADE_SPEED_MULTIPLIER);
                    }
                } else {
                    // Clearing the counter when standing on purpose keeps idle ticks from later
                    // counting as being stuck.
                    resetStuck();
                }
            } else {
                if (!stalking) {
                    stalking = true;
                    resetStalkTimer();
                }
                // Postfix test: a timer of 120 passes the test for 120 ticks and fails on the
                // 121st, then drops to -1 and is reseeded.
                if (stalkTicksRemaining-- <= 0) {
                    resetStalkTimer();
                }
                boolean moving = handleStalk(target, distSqr);
                if (moving) {
                    if (trackStuck()) {
                        forceMoveToTarget(target, speed * STALK_SPEED_MULTIPLIER);
                    }
                } else {
                    resetStuck();
                }
            }
            // The cooldown ends in stalking with a new timer and distance, and chaseTicks restarts
            // so the next chase gets a full 3000 ticks.
            if (cooldownTicks <= 0) {
                stalking = true;
                resetStalkTimer();
                chaseTicks = 0;
                cooldownEvade = false;
            }
            return;
        }

        // During a blink, m_26573_ is called every tick; when the blink reaches zero, startBurst
        // makes the next chase ticks run at 1.5 times speed.
        if (blinkTicks > 0) {
            blinkTicks--;
            bot.m_21573_().m_26573_();
            if (blinkTicks <= 0) {
                startBurst();
            }
            return;
        }

        if (stalking) {
            bot.m_21563_().m_24960_(target, 30.0f, 30.0f);

            // Setting recalcCooldown to 0 lets the chase below call m_5624_ in this same tick.
            if (stalkTicksRemaining-- <= 0 || distSqr <= STALK_FORCE_CHASE_SQR) {
                stalking = false;
                recalcCooldown = 0;
            } else {
                boolean moving = handleStalk(target, distSqr);
                if (moving) {
                    if (trackStuck()) {
                        forceMoveToTarget(target, speed * STALK_SPEED_MULTIPLIER);
                    }
                } else {
                    resetStuck();
                }
                return;
            }
        }

        // Only ticks that reach the chase are counted; stalking, blink and cooldown ticks are not.
        chaseTicks++;
        if (chaseTicks >= CHASE_BEFORE_COOLDOWN_TICKS) {
            startCooldown();
            return;
        }

        // Once blinkCooldown is spent, each chase tick has a 1 in 100 chance of starting a blink.
        if (blinkCooldown > 0) {
            blinkCooldown--;
        } else if (bot.m_217043_().m_188501_() < 0.01f) {
            startBlink();
            return;
        }

        // Called once per chase tick after the blink check, so burst timers advance only on chase
        // ticks.
        double chaseSpeed = getChaseSpeed();

        // If either entity passes the m_20072_ check, the code skips m_5624_ and uses m_6849_ at
        // 1.1 times speed.
        if (bot.m_20072_() || target.m_20072_()) {
            bot.m_21573_().m_26573_();
            bot.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), chaseSpeed * 1.1);
            if (trackStuck()) {
                forceMoveToTarget(target, chaseSpeed * 1.1);
            }
            return;
        }

        if (distSqr > PATHING_RANGE_SQR) {
            bot.m_21573_().m_26573_();
            bot.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), chaseSpeed);
            if (trackStuck()) {
                forceMoveToTarget(target, chaseSpeed);
            }
            return;
        }

        // Between recomputes only the stuck check runs; a forced move sets recalcCooldown to 0, so
        // the next tick recomputes.
        if (recalcCooldown > 0) {
            recalcCooldown--;
            if (trackStuck()) {
                forceMoveToTarget(target, chaseSpeed);
            }
            return;
        }

        recalcCooldown = RECALC_INTERVAL;
        bot.m_21573_().m_5624_(target, chaseSpeed);
        if (trackStuck()) {
            forceMoveToTarget(target, chaseSpeed);
        }
    }

    /**
     * Returns true when it has sent the bot toward a point, so the caller tracks stuck progress,
     * and false when it holds still, so the caller resets that tracking.
     */
    private boolean handleStalk(LivingEntity target, double distSqr) {
        double dist = Math.sqrt(distSqr);
        double desiredDistance = stalkDistance;
        double speedMultiplier = STALK_SPEED_MULTIPLIER;

        // When m_142582_ is false, the bot moves faster and closes in: a stalkDistance of 13
        // becomes 11, never below 6.
        if (target instanceof Player player && !player.m_142582_(bot)) {
            speedMultiplier = STALK_PEEK_SPEED_MULTIPLIER;
            desiredDistance = Math.max(6.0, stalkDistance - STALK_PEEK_DISTANCE_REDUCTION);
        }

        // Moving toward a lower-reading spot overrides every distance rule for this tick.
        if (shouldAvoidLight()) {
            Vec3 shade = findShadePosition(target);
            if (shade != null) {
                bot.m_21573_().m_26573_();
                bot.m_21566_().m_6849_(shade.f_82479_, shade.f_82480_, shade.f_82481_, speed * speedMultiplier);
                return true;
            }
        }

        if (bot.m_20072_() || target.m_20072_()) {
            if (dist > desiredDistance) {
                bot.m_21573_().m_26573_();
                bot.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed * speedMultiplier);
                return true;
            }
            bot.m_21573_().m_26573_();
            return false;
        }

        // With a stalkDistance of 15, the bot approaches beyond 17, backs off below 13 and holds
        // in between.
        if (dist > desiredDistance + STALK_DISTANCE_BUFFER) {
            if (distSqr > PATHING_RANGE_SQR) {
                bot.m_21573_().m_26573_();
                bot.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed * speedMultiplier);
                return true;
            }
            // This counter is shared with the chase, so one countdown paces m_5624_ calls in both
            // modes.
            if (recalcCooldown > 0) {
                recalcCooldown--;
                return true;
            }
            recalcCooldown = RECALC_INTERVAL;
            bot.m_21573_().m_5624_(target, speed * speedMultiplier);
            return true;
        }

        // Steps 2 units along the vector from the target to the bot.
        if (dist < desiredDistance - STALK_DISTANCE_BUFFER) {
            Vec3 away = bot.m_20182_().m_82546_(target.m_20182_());
            // Normalizing a vector of near-zero length gives no usable direction, so coinciding
            // positions simply hold.
            if (away.m_82556_() > 1.0E-4) {
                Vec3 destination = bot.m_20182_().m_82549_(away.m_82541_().m_82490_(STALK_DISTANCE_BUFFER));
                bot.m_21573_().m_26573_();
                bot.m_21566_().m_6849_(destination.f_82479_, destination.f_82480_, destination.f_82481_, speed * speedMultiplier);
                return true;
            }
            bot.m_21573_().m_26573_();
            return false;
        }

        bot.m_21573_().m_26573_();
        return false;
    }

    /**
     * Counts consecutive calls with under 0.05 movement; any real movement resets the count and
     * moves the reference point.
     */
    private boolean trackStuck() {
        Vec3 current = bot.m_20182_();
        if (current.m_82557_(lastPos) <= STUCK_DISTANCE_SQR) {
            stuckTicks++;
        } else {
            stuckTicks = 0;
            lastPos = current;
        }
        // Resetting before returning true means a caller fires at most once per 15 stuck calls.
        if (stuckTicks >= STUCK_TICKS) {
            stuckTicks = 0;
            lastPos = current;
            return true;
        }
        return false;
    }

    private void resetStuck() {
        stuckTicks = 0;
        lastPos = bot.m_20182_();
    }

    private void forceMoveToTarget(LivingEntity target, double moveSpeed) {
        bot.m_21573_().m_26573_();
        bot.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), moveSpeed);
        recalcCooldown = 0;
    }

    /**
     * Same 3-unit retreat as forceMoveAway, but at the fixed evade speed and without resetting
     * recalcCooldown.
     */
    private boolean handleEvade(LivingEntity target) {
        Vec3 away = bot.m_20182_().m_82546_(target.m_20182_());
        if (away.m_82556_() < 1.0E-4) {
            return false;
        }

        Vec3 destination = bot.m_20182_().m_82549_(away.m_82541_().m_82490_(3.0));
        bot.m_21573_().m_26573_();
        bot.m_21566_().m_6849_(destination.f_82479_, destination.f_82480_, destination.f_82481_, speed * EVADE_SPEED_MULTIPLIER);
        return true;
    }

    private void forceMoveAway(LivingEntity target, double moveSpeed) {
        Vec3 away = bot.m_20182_().m_82546_(target.m_20182_());
        if (away.m_82556_() < 1.0E-4) {
            return;
        }
        Vec3 destination = bot.m_20182_().m_82549_(away.m_82541_().m_82490_(3.0));
        bot.m_21573_().m_26573_();
        bot.m_21566_().m_6849_(destination.f_82479_, destination.f_82480_, destination.f_82481_, moveSpeed);
        recalcCooldown = 0;
    }

    private void resetStalkTimer() {
        // If m_188503_(121) returns 0 to 120, the timer lands between 120 and 240; the distance is
        // 12 plus up to 6 times m_188500_.
        stalkTicksRemaining = STALK_MIN_TICKS + bot.m_217043_().m_188503_(STALK_MAX_TICKS - STALK_MIN_TICKS + 1);
        stalkDistance = STALK_MIN_DISTANCE + (bot.m_217043_().m_188500_() * (STALK_MAX_DISTANCE - STALK_MIN_DISTANCE));
    }

    /**
     * A coin flip through m_188499_ picks the retreat or distance-keeping cooldown; clearing
     * stalking makes that branch seed a new timer on its first tick.
     */
    private void startCooldown() {
        cooldownTicks = COOLDOWN_TICKS;
        cooldownEvade = bot.m_217043_().m_188499_();
        stalking = false;
        recalcCooldown = 0;
    }

    private void startBlink() {
        // Blink length is 20 to 40 ticks and the gap before the next blink is 200 to 360, assuming
        // m_188503_ stays under its bound; burst state is cleared so the burst after the blink
        // starts fresh.
        blinkTicks = BLINK_MIN_TICKS + bot.m_217043_().m_188503_(BLINK_MAX_TICKS - BLINK_MIN_TICKS + 1);
        blinkCooldown = BLINK_COOLDOWN_MIN + bot.m_217043_().m_188503_(BLINK_COOLDOWN_MAX - BLINK_COOLDOWN_MIN + 1);
        burstTicks = 0;
        burstCooldown = 0;
        bot.m_21573_().m_26573_();
    }

    private void startBurst() {
        // Burst length is 10 to 20 ticks, followed by 80 to 160 ticks before a random burst can
        // start.
        burstTicks = BURST_MIN_TICKS + bot.m_217043_().m_188503_(BURST_MAX_TICKS - BURST_MIN_TICKS + 1);
        burstCooldown = BURST_COOLDOWN_MIN + bot.m_217043_().m_188503_(BURST_COOLDOWN_MAX - BURST_COOLDOWN_MIN + 1);
    }

    /**
     * Consumes one burst tick per call; once burstCooldown is spent, each call has a 2 in 100
     * chance of starting a new burst.
     */
    private double getChaseSpeed() {
        if (burstTicks > 0) {
            burstTicks--;
            return speed * BURST_MULTIPLIER;
        }
        if (burstCooldown > 0) {
            burstCooldown--;
        } else if (bot.m_217043_().m_188501_() < 0.02f) {
            startBurst();
            return speed * BURST_MULTIPLIER;
        }
        return speed;
    }

    private boolean shouldAvoidLight() {
        return bot.f_19853_.m_46803_(bot.m_20183_()) >= LIGHT_AVOID_THRESHOLD;
    }

    /**
     * Takes 8 random samples and keeps the one with the lowest reading that is below the current
     * one, or returns null if no sample qualifies.
     */
    private Vec3 findShadePosition(LivingEntity target) {
        int currentLight = bot.f_19853_.m_46803_(bot.m_20183_());
        if (currentLight < LIGHT_AVOID_THRESHOLD) {
            return null;
        }
        Vec3 targetPos = target.m_20182_();
        double currentDist = bot.m_20182_().m_82557_(targetPos);
        BlockPos base = bot.m_20183_();
        BlockPos bestPos = null;
        int bestLight = currentLight;
        for (int i = 0; i < 8; i++) {
            // Offsets span -6 to 6 on each axis, a 13 by 13 square around the bot.
            int dx = bot.m_217043_().m_188503_(SHADE_SEARCH_RADIUS * 2 + 1) - SHADE_SEARCH_RADIUS;
            int dz = bot.m_217043_().m_188503_(SHADE_SEARCH_RADIUS * 2 + 1) - SHADE_SEARCH_RADIUS;
            BlockPos candidateBase = base.m_7918_(dx, 0, dz);
            // Each sample is moved to the top of its column from the MOTION_BLOCKING_NO_LEAVES
            // heightmap, whatever the bot's own height.
            BlockPos candidate = bot.f_19853_.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, candidateBase);
            // Both the candidate and the block above it must pass m_60795_.
            if (!bot.f_19853_.m_8055_(candidate).m_60795_() || !bot.f_19853_.m_8055_(candidate.m_7494_()).m_60795_()) {
                continue;
            }
            int light = bot.f_19853_.m_46803_(candidate);
            if (light >= bestLight) {
                continue;
            }
            double candidateDist = Vec3.m_82512_(candidate).m_82557_(targetPos);
            // These are squared distances: with the bot 10 away (100), a candidate may be at most
            // 116 squared, about 10.8 away.
            if (candidateDist > currentDist + 16.0) {
                continue;
            }
            bestLight = light;
            bestPos = candidate;
        }
        if (bestPos == null) {
            return null;
        }
        return Vec3.m_82539_(bestPos);
    }
}
