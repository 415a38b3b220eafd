/*
 * Checks NextbotEntity.canSpawn in a fresh flat world at block positions along z = 5, with
 * different spawn reasons, and then repeats one check with the server difficulty set to peaceful.
 */
package org.aldatia.minecraft_nextbots;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Blocks;

import org.aldatia.minecraft_nextbots.entity.NextbotEntity;
import org.junit.jupiter.api.Test;

class CanSpawnTest {
    /**
     * Fixes z at 5, the row where the two blocks below are set, so each check varies only the
     * reason and the x and y of the position.
     */
    static boolean can(MobSpawnType reason, int x, int y) {
        return NextbotEntity.canSpawn(Minecraft_nextbots.NEXTBOT.get(), Game.level(), reason, new BlockPos(x, y, 5), Game.level().m_213780_());
    }

    @Test
    void spawnsNeedRoomOverGroundUnderTheSkyAndNotPeaceful() {
        Game.fresh();
        // The blocks set at x 0 and x 3 are what the later checks in those columns differ by; x 6
        // is left as it was.
        Game.level().m_7731_(new BlockPos(0, -59, 5), Blocks.f_50069_.m_49966_(), 3);
        Game.level().m_7731_(new BlockPos(3, -57, 5), Blocks.f_50069_.m_49966_(), 3);
        assertTrue(can(MobSpawnType.NATURAL, 6, -60));
        assertFalse(can(MobSpawnType.SPAWN_EGG, 6, -59));
        assertFalse(can(MobSpawnType.SPAWN_EGG, 6, -61));
        assertFalse(can(MobSpawnType.SPAWN_EGG, 0, -60));
        // At x 3 only the spawn egg reason passes, while the natural and chunk-generation reasons
        // are refused.
        assertTrue(can(MobSpawnType.SPAWN_EGG, 3, -60));
        assertFalse(can(MobSpawnType.NATURAL, 3, -60));
        assertFalse(can(MobSpawnType.CHUNK_GENERATION, 3, -60));
        Main.server.difficulty = Difficulty.PEACEFUL;
        // The finally block puts NORMAL back, so a failed assertion does not leave peaceful
        // difficulty on the server for later tests.
        try {
            assertFalse(can(MobSpawnType.SPAWN_EGG, 6, -60));
        } finally {
            Main.server.difficulty = Difficulty.NORMAL;
        }
    }
}
