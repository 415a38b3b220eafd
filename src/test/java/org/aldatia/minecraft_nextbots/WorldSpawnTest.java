/*
 * Tests the nextbot spawn schedule two ways: directly on new NextbotWorldSpawnData objects with a
 * shared random source, and in a running game through the Game helper, whose fresh, restart and
 * tick calls drive the level. Each game test starts with Game.fresh and reads the spawn data
 * stored for the current level.
 */
package org.aldatia.minecraft_nextbots;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.LongSummaryStatistics;

import net.minecraft.client.main.Main;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.AABB;

import org.aldatia.minecraft_nextbots.entity.NextbotEntity;
import org.aldatia.minecraft_nextbots.world.NextbotWorldSpawnData;
import org.junit.jupiter.api.Test;

class WorldSpawnTest {
    static NextbotWorldSpawnData data() {
        return NextbotWorldSpawnData.get(Game.level());
    }

    static long tickToSpawn() {
        Game.tick(1);
        long due = data().getNextSpawnTick();
        // The gap between the due tick and the level's m_46467_ value is cast to int, so it must
        // fit in one.
        Game.tick((int) (due - Game.level().m_46467_()));
        return due;
    }

    static List<NextbotEntity> bots() {
        return Game.level().m_45976_(NextbotEntity.class, new AABB(-99, -64, -99, 99, 99, 99));
    }

    @Test
    void scheduleRules() {
        RandomSource random = RandomSource.m_216327_();
        LongSummaryStatistics first = new LongSummaryStatistics(), next = new LongSummaryStatistics();
        for (int i = 0; i < 300; i++) {
            NextbotWorldSpawnData data = new NextbotWorldSpawnData();
            data.scheduleInitial(100, random);
            // Offsets are measured from the tick 100 passed in, so an offset of 2400 means the
            // spawn is due at tick 2500.
            first.accept(data.getNextSpawnTick() - 100);
            data.scheduleNext(100, random);
            next.accept(data.getNextSpawnTick() - 100);
        }
        assertEquals(List.of(2400L, 7200L, 8400L, 22800L), List.of(first.getMin(), first.getMax(), next.getMin(), next.getMax()));
    }

    @Test
    void aNextbotSpawnsOnTheGroundNearThePlayerWhenDue() {
        Game.fresh();
        long due = tickToSpawn();
        var dev = Main.server.player;
        NextbotEntity bot = bots().get(0);
        double distance = Math.hypot(bot.m_20185_() - dev.m_20185_(), bot.m_20189_() - dev.m_20189_());
        assertTrue(distance > 15.25 && distance < 32.75, "distance " + distance);
        assertEquals(-60, bot.m_20186_());
        assertFalse(Game.level().m_8055_(bot.m_20183_().m_7495_()).m_60795_());
        // Spawning also reschedules: the next spawn lands at least 8400 ticks past the due one,
        // the lowest scheduleNext offset asserted above.
        assertTrue(data().getNextSpawnTick() >= due + 8400);
    }

    @Test
    void theScheduleSurvivesARestartAndRetriesWithoutSurvivalPlayers() {
        Game.fresh();
        Game.tick(1);
        long due = data().getNextSpawnTick();
        Game.restart();
        Main.server.player.gameMode = "creative";
        // The due tick read before the restart still holds after it; with the player in creative
        // mode, nothing spawns and the next try is set 600 ticks later.
        assertEquals(due, tickToSpawn());
        assertEquals(due + 600, data().getNextSpawnTick());
        assertTrue(bots().isEmpty());
    }
}
