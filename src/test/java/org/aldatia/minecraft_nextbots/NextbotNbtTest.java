/*
 * Checks that a nextbot's saved fields come back after Game.restart, which saves the world and
 * opens it again. It also checks how a bot saved without the AssignedPack flag is treated once a
 * pack exists. Bots are collected from a box around the origin and sorted by x, so their order
 * follows where the test placed them.
 */
package org.aldatia.minecraft_nextbots;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.AABB;

import org.aldatia.minecraft_nextbots.entity.NextbotEntity;
import org.junit.jupiter.api.Test;

class NextbotNbtTest {
    static List<NextbotEntity> bots() {
        // The box spans x and z from -99 to 99 and y from -64 to 99.
        List<NextbotEntity> bots = Game.level().m_45976_(NextbotEntity.class, new AABB(-99, -64, -99, 99, 99, 99));
        bots.sort(Comparator.comparingDouble(NextbotEntity::m_20185_));
        return bots;
    }

    @Test
    void aNextbotKeepsItsStateThroughARestart() {
        Game.fresh();
        NextbotEntity bot = Game.nextbot(0.5, -60, 0.5);
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("TextureId", "minecraft:zombie");
        tag.m_128359_("SoundId", "minecraft:entity.zombie.ambient");
        // AmbientCooldown is loaded as 1000 and saved as 999 after the single tick before the
        // restart, so the countdown carries across the restart.
        tag.m_128405_("AmbientCooldown", 1000);
        bot.m_7378_(tag);
        Game.tick(1);
        int id = bot.getNextbotId();
        Game.restart();
        assertTrue(Game.command("nextbot list").get(0).startsWith("Nextbot " + id + " @"));
        CompoundTag saved = new CompoundTag();
        bots().get(0).m_7380_(saved);
        assertEquals("minecraft:zombie", saved.m_128461_("TextureId"));
        assertEquals("minecraft:entity.zombie.ambient", saved.m_128461_("SoundId"));
        assertEquals(999, saved.m_128451_("AmbientCooldown"));
    }

    @Test
    void oldSavesTakeThePackFlagFromTheTexture() throws IOException {
        PacksTest.pack("TestP", "p.png");
        try {
            Game.fresh();
            Game.nextbot(0.5, -60, 0.5, new CompoundTag());
            // The first bot comes from an empty tag and takes a pack texture after the restart.
            // The second starts with a texture id that setTextureId(null) clears, yet it keeps
            // DEFAULT_TEXTURE_ID after the restart.
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("TextureId", "minecraft:zombie");
            Game.nextbot(4.5, -60, 0.5, tag).setTextureId(null); // default look again: only the flag keeps the pack off
            Game.restart();
            Game.tick(1);
            List<String> textures = bots().stream().map(NextbotEntity::getTextureId).toList();
            assertTrue(textures.get(0).startsWith("pack:" + PacksTest.ROOT), textures.toString());
            assertEquals(NextbotEntity.DEFAULT_TEXTURE_ID, textures.get(1));
        } finally {
            PacksTest.remove("TestP");
        }
    }
}
