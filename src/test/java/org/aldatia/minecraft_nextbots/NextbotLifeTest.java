/*
 * Runs nextbots in a ticked world and watches their effects mostly through printed lines caught by
 * Game.printed, such as death messages, destroyed blocks and sounds. It covers ids, killing and
 * targeting, immunity, the ambient sound timer, walls, ledges, vines, boats and id numbering after
 * a restart. Setting the default player's gameMode to creative keeps that player alive where a
 * test needs the bot to run for many ticks.
 */
package org.aldatia.minecraft_nextbots;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.aldatia.minecraft_nextbots.entity.NextbotEntity;
import org.junit.jupiter.api.Test;

class NextbotLifeTest {
    /**
     * Builds a wall three blocks wide, x -1 to 1, at the given z from y -60 up; a height of 3
     * fills y -60 to -58.
     */
    static void wall(Block block, int z, int height) {
        for (int x = -1; x <= 1; x++)
            for (int y = -60; y < -60 + height; y++) Game.level().m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
    }

    /**
     * Keeps only the printed lines containing 'slain', the death messages.
     */
    static List<String> slain(int ticks) {
        return Game.printed(() -> Game.tick(ticks)).stream().filter(l -> l.contains("slain")).toList();
    }

    @Test
    void aNextbotGetsAnIdAndKillsTheSurvivalPlayerItTouches() {
        Game.fresh();
        NextbotEntity bot = Game.nextbot(0.5, -60, 24.5);
        // The bot at z 24.5 kills the player within one tick and, as the world's first bot, has id
        // 1.
        assertEquals(List.of("Dev was slain by entity.minecraft_nextbots.nextbot"), slain(1));
        assertEquals(1, bot.getNextbotId());
    }

    @Test
    void itCannotBeHurtOrKilledAndNeverDespawns() {
        Game.fresh();
        NextbotEntity bot = Game.nextbot(0.5, -60, 300.5);
        // The damage call must return false. Two further calls on the bot and one tick in peaceful
        // difficulty, which finally resets, must leave the bot present with health 200.
        assertFalse(bot.m_6469_(DamageSource.m_19370_(Main.server.player), 500.0F));
        bot.m_6074_();
        bot.m_21153_(20.0F);
        Main.server.difficulty = Difficulty.PEACEFUL;
        try {
            Game.tick(1);
        } finally {
            Main.server.difficulty = Difficulty.NORMAL;
        }
        assertFalse(bot.m_213877_());
        assertEquals(200.0F, bot.m_21223_());
    }

    @Test
    void itTargetsTheNearestSurvivalPlayerAndKillsOnlySurvivalPlayers() {
        Game.fresh();
        // A second player stands further along z, at 34.5.
        ServerPlayer alex = new ServerPlayer(Main.server, Game.level(), "Alex");
        alex.m_7678_(0.5, -60, 34.5, 0, 0);
        Game.level().m_7967_(alex);
        NextbotEntity bot = Game.nextbot(0.5, -60, 27.5);
        Game.tick(20);
        // Twenty ticks after spawning at z 27.5, the bot targets the default player.
        assertSame(Main.server.player, bot.m_5448_());
        Main.server.player.gameMode = "creative";
        bot.m_6034_(0.5, -60, 24.5);
        // Once the default player is creative, the bot moved to 24.5 kills no one in 20 ticks and
        // switches its target to Alex.
        assertEquals(List.of(), slain(20));
        assertSame(alex, bot.m_5448_());
    }

    @Test
    void itPlaysItsAmbientSoundEvery120To200TicksUnlessSilentOrExternal() {
        Game.fresh();
        Main.server.player.gameMode = "creative";
        Game.nextbot(0.5, -60, 0.5);
        // The second bot gets m_20225_(true) and the third an external local sound. Every printed
        // sound line must therefore be the heartbeat from the first bot at 0.5, -60, 0.5.
        Game.nextbot(5.5, -60, 0.5).m_20225_(true);
        Game.nextbot(10.5, -60, 0.5).setSoundId("local:a.wav");
        List<Integer> ticks = new ArrayList<>();
        for (int tick = 1; tick <= 1000; tick++) {
            for (String line : Game.printed(() -> Game.tick(1))) {
                assertTrue(line.startsWith("[server sound] minecraft:entity.warden.heartbeat at 0.5, -60.0, 0.5"), line);
                ticks.add(tick);
            }
        }
        // The first sound comes within 201 ticks, and each gap falls between 121 and 201, one tick
        // above 120 and 200.
        assertTrue(ticks.get(0) <= 201);
        for (int i = 1; i < ticks.size(); i++) {
            int gap = ticks.get(i) - ticks.get(i - 1);
            assertTrue(gap >= 121 && gap <= 201, "gap " + gap);
        }
    }

    @Test
    void itBreaksTheBlockInItsWayButNoUnbreakableOne() {
        // Runs a fresh world for each of three block types. Only the first, printed as
        // minecraft:stone, gets a destroyed line with a drop, and the other two must print none.
        for (Block block : List.of(Blocks.f_50069_, Blocks.f_50752_, Blocks.f_50272_)) {
            Game.fresh();
            wall(block, 20, 3);
            Game.nextbot(0.5, -60, 18.5);
            List<String> printed = Game.printed(() -> Game.tick(20)).stream().filter(l -> l.contains("destroyed")).toList();
            assertEquals(block == Blocks.f_50069_ ? List.of("minecraft:stone at 0, -60, 20 destroyed by entity.minecraft_nextbots.nextbot, dropping its item") : List.of(), printed);
        }
    }

    @Test
    void itTearsThroughVinesAroundIt() {
        Game.fresh();
        Main.server.player.gameMode = "creative";
        // Sets blocks at y -60 and -59 in the bot's column. The 20 ticks must print exactly their
        // two destroyed lines, in that order.
        Game.level().m_7731_(new BlockPos(0, -60, 0), Blocks.f_50191_.m_49966_(), 3);
        Game.level().m_7731_(new BlockPos(0, -59, 0), Blocks.f_152539_.m_49966_(), 3);
        Game.nextbot(0.5, -60, 0.5);
        assertEquals(List.of("minecraft:vine at 0, -60, 0 destroyed by entity.minecraft_nextbots.nextbot",
                "minecraft:cave_vines_plant at 0, -59, 0 destroyed by entity.minecraft_nextbots.nextbot"), Game.printed(() -> Game.tick(20)));
    }

    @Test
    void itStepsUpOntoAFreeLedgeOnly() {
        // Walls 2 and 5 high stand at z 6. The largest one-tick rise over 300 ticks must be about
        // 2.0 for the low wall and about 0.2 for the tall one, within 0.1.
        for (int height : new int[] {2, 5}) {
            Game.fresh();
            wall(Blocks.f_50069_, 6, height);
            NextbotEntity bot = Game.nextbot(0.5, -60, 4.5);
            double rise = 0;
            for (int i = 0; i < 300; i++) {
                double y = bot.m_20186_();
                Game.tick(1);
                rise = Math.max(rise, bot.m_20186_() - y);
            }
            assertEquals(height == 2 ? 2.0 : 0.2, rise, 0.1, "wall " + height);
        }
    }

    @Test
    void itWrecksABoatAfterRidingIt200Ticks() {
        Game.fresh();
        Main.server.player.gameMode = "creative";
        NextbotEntity bot = Game.nextbot(0.5, -60, 0.5);
        Boat boat = EntityType.f_20552_.m_20615_(Game.level());
        Game.level().m_7967_(boat);
        bot.m_20329_(boat);
        Game.tick(199);
        // The boat is still present after 199 ticks with the bot on it and is gone on tick 200.
        assertFalse(boat.m_213877_());
        Game.tick(1);
        assertTrue(boat.m_213877_());
    }

    @Test
    void idsContinueAfterTheHighestFoundAtServerStart() {
        Game.fresh();
        // Ids 5 and 9 are set by hand. After the restart the next spawned bot must get 10, one
        // past the highest, at the command source 0, -60, 0.
        Game.nextbot(0.5, -60, 0.5).setNextbotId(5);
        Game.nextbot(2.5, -60, 0.5).setNextbotId(9);
        Game.restart();
        Game.command("nextbot spawn");
        assertTrue(Game.command("nextbot list").contains("Nextbot 10 @ 0.0, -60.0, 0.0 dim=minecraft:overworld"));
    }
}
