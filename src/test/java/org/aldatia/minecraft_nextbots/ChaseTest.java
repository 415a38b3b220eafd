/*
 * Drives NextbotChaseGoal and the nextbot's move control by hand, mostly without ticking the
 * world. The goal's private stalking, chaseTicks and cooldownTicks fields are read through
 * reflection to check how long stalking lasts, the chase cooldown, unsticking, seeking shade and
 * the turn rate. One test instead ticks the whole game until the player dies.
 */
package org.aldatia.minecraft_nextbots;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.aldatia.minecraft_nextbots.entity.NextbotChaseGoal;
import org.aldatia.minecraft_nextbots.entity.NextbotEntity;
import org.junit.jupiter.api.Test;

class ChaseTest {
    NextbotEntity bot;

    /**
     * getDeclaredField throws when the goal has no field of that name, and that fails the test.
     */
    static Object field(NextbotChaseGoal goal, String name) throws ReflectiveOperationException {
        Field field = NextbotChaseGoal.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(goal);
    }

    /** A goal on a bot at z (the world not ticked) after a start that did (or did not) pick stalking. */
    NextbotChaseGoal goal(double z, boolean stalking) throws ReflectiveOperationException {
        Game.fresh();
        bot = Game.nextbot(0.5, -60, z);
        bot.m_6710_(Main.server.player);
        NextbotChaseGoal goal = new NextbotChaseGoal(bot, 2.2);
        // Repeats m_8056_ until its random outcome gives the wanted stalking value. The loop only
        // ends because both outcomes can occur.
        do goal.m_8056_(); while ((boolean) field(goal, "stalking") != stalking);
        return goal;
    }

    @Test
    void aNextbotRunsDownAFarPlayer() {
        Game.fresh();
        Game.nextbot(0.5, -60, -15.5);
        // The 2000-tick cap makes a bot that never reaches the player fail the assertion instead
        // of hanging.
        for (int i = 0; i < 2000 && Main.server.player.m_6084_(); i++) Game.tick(1);
        assertFalse(Main.server.player.m_6084_());
    }

    @Test
    void stalkingEndsAfter120To240TicksOrWithin6Blocks() throws ReflectiveOperationException {
        NextbotChaseGoal goal = goal(14.5, true);
        int ticks = 0;
        // Counts goal ticks while stalking holds. The bounds sit one above 120 and 240 to allow
        // for the tick on which stalking ends.
        for (; (boolean) field(goal, "stalking"); ticks++) goal.m_8037_();
        assertTrue(ticks >= 121 && ticks <= 241, "stalked " + ticks);
        // A second bot placed further along z must stop stalking on its very first goal tick.
        goal = goal(19.5, true);
        goal.m_8037_();
        assertFalse((boolean) field(goal, "stalking"));
    }

    @Test
    void after3000ChaseTicksItCoolsDownFor1800() throws ReflectiveOperationException {
        NextbotChaseGoal goal = goal(14.5, false);
        while ((int) field(goal, "cooldownTicks") == 0) goal.m_8037_();
        assertEquals(3000, field(goal, "chaseTicks"));
        // For 1799 more ticks chaseTicks stays frozen at 3000. The 1800th tick resets it to 0 and
        // turns stalking back on.
        for (int i = 0; i < 1799; i++) goal.m_8037_();
        assertEquals(3000, field(goal, "chaseTicks"));
        goal.m_8037_();
        assertEquals(0, field(goal, "chaseTicks"));
        assertTrue((boolean) field(goal, "stalking"));
    }

    @Test
    void afterBeingStuck15TicksItMovesStraightAtItsTarget() throws ReflectiveOperationException {
        NextbotChaseGoal goal = goal(4.5, true);
        // With no movement applied, 14 ticks leave m_26571_ false and the 15th turns it true. One
        // move-control update then gives zero x velocity and positive z velocity, straight at the
        // target.
        for (int i = 0; i < 14; i++) goal.m_8037_();
        assertFalse(bot.m_21573_().m_26571_());
        goal.m_8037_();
        assertTrue(bot.m_21573_().m_26571_());
        bot.m_21566_().m_8126_();
        assertEquals(0.0D, bot.m_20184_().f_82479_);
        assertTrue(bot.m_20184_().f_82481_ > 0.0D);
    }

    @Test
    void inBrightLightAStalkingNextbotMovesIntoTheShadeOfLeavesNearBy() throws ReflectiveOperationException {
        NextbotChaseGoal goal = goal(10.5, true);
        // Fills a 5 by 5 patch, x 3 to 7 and z 8 to 12 at y -57, with Blocks.f_50050_ beside the
        // bot at z 10.5.
        for (int x = 3; x <= 7; x++)
            for (int z = 8; z <= 12; z++) Game.level().m_7731_(new BlockPos(x, -57, z), Blocks.f_50050_.m_49966_(), 3);
        // Each pass runs the goal, then the move control, then a move by the current velocity. It
        // repeats up to 100 times while the light at the bot's block reads 15, and the bot must
        // end where it reads 14.
        for (int i = 0; i < 100 && Game.level().m_46803_(bot.m_20183_()) == 15; i++) {
            goal.m_8037_();
            bot.m_21566_().m_8126_();
            bot.move(bot.m_20184_());
        }
        assertEquals(14, Game.level().m_46803_(bot.m_20183_()));
    }

    @Test
    void theMoveControlBlendsItsVelocityAndTurnsAtMost5DegreesATick() {
        Game.fresh();
        bot = Game.nextbot(0.5, -60, 0.5);
        // Aims the move control 10 blocks toward negative x at speed 1.0. The first update turns
        // only to 5 degrees and sets x velocity to -0.09. Turning is capped at 5 a call, so 17
        // more updates reach 90 (5 + 17 × 5), and the remaining updates hold it there.
        bot.m_21566_().m_6849_(-9.5, -60, 0.5, 1.0);
        bot.m_21566_().m_8126_();
        assertEquals(5.0F, bot.m_146908_());
        assertEquals(-0.09D, bot.m_20184_().f_82479_, 1.0E-9);
        for (int i = 0; i < 20; i++) bot.m_21566_().m_8126_();
        assertEquals(90.0F, bot.m_146908_());
    }
}
