/*
 * Runs the nextbot commands through Game.command and checks both the returned count and the
 * feedback lines gathered in lines. Each test starts from a fresh world holding one bot, addressed
 * as id 1. After every test the T2Pack folder is removed and the packs are loaded again.
 */
package org.aldatia.minecraft_nextbots;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

import org.aldatia.minecraft_nextbots.entity.NextbotEntity;
import org.aldatia.minecraft_nextbots.pack.NextbotPackManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * Placed beside the mod's packs under target/classes, so that NextbotPackManager.loadPacks
     * finds it.
     */
    static final Path PACK = PacksTest.DIR.resolve("T2Pack");
    NextbotEntity bot;
    List<String> lines = new ArrayList<>();

    @BeforeEach
    void start() {
        Game.fresh();
        bot = Game.nextbot(0.5, -60, 0.5);
        // The tick before each test precedes every command that addresses this bot as id 1.
        Game.tick(1);
    }

    @AfterEach
    void removePack() throws IOException {
        PacksTest.remove("T2Pack");
    }

    /**
     * Finds a bot by its nextbot id among all entities of the level; orElseThrow fails the test
     * when no bot has that id.
     */
    static NextbotEntity byId(int id) {
        return Game.level().getAllEntities().stream().filter(e -> e instanceof NextbotEntity b && b.getNextbotId() == id)
                .map(NextbotEntity.class::cast).findFirst().orElseThrow();
    }

    @Test
    void listShowsEachNextbotAndTheTotal() {
        Game.nextbot(3.5, -60, -2.5);
        Game.tick(1);
        // The command returns the number of bots listed, and its output ends with a total line.
        assertEquals(2, Game.command("nextbot list", lines));
        assertEquals(List.of("Nextbot 1 @ 0.5, -60.0, 0.5 dim=minecraft:overworld",
                "Nextbot 2 @ 3.5, -60.0, -2.5 dim=minecraft:overworld", "Total nextbots: 2"), lines);
    }

    @Test
    void removeDiscardsTheNextbot() {
        assertEquals(1, Game.command("nextbot remove 1", lines));
        assertEquals(List.of("Removed nextbot 1"), lines);
        assertTrue(bot.m_213877_());
    }

    @Test
    void settextureReachesTheClient() {
        assertEquals(1, Game.command("nextbot settexture 1 minecraft:zombie", lines));
        Game.tick(1);
        // Reads the texture id from the client's copy of the entity, found by the same entity
        // number, one tick after the command.
        assertEquals("minecraft:zombie", ((NextbotEntity) Minecraft.m_91087_().f_91073_.m_6815_(bot.m_19879_())).getTextureId());
    }

    @Test
    void setsoundNoneSilencesTheAmbientSound() {
        // The name 'NoNe' is accepted and stored as 'none', and 400 ticks then print no server
        // sound line.
        assertEquals(1, Game.command("nextbot setsound 1 NoNe", lines));
        assertEquals("none", bot.getSoundId());
        assertTrue(Game.printed(() -> Game.tick(400)).stream().noneMatch(l -> l.startsWith("[server sound]")));
    }

    @Test
    void spawnUsesTheNamedOrARandomPack() throws IOException {
        Files.createDirectories(PACK);
        ImageIO.write(new BufferedImage(2, 4, BufferedImage.TYPE_INT_ARGB), "png", PACK.resolve("face.png").toFile());
        NextbotPackManager.loadPacks();
        // The pack name matches without regard to case. The new bot gets id 2, the pack's only
        // image as its texture and no sound, since the pack holds none. It stands at the command
        // source, 0, -60, 0.
        assertEquals(1, Game.command("nextbot spawn t2PACK", lines));
        assertEquals(List.of("Spawned nextbot (T2Pack)."), lines);
        NextbotEntity named = byId(2);
        assertEquals("pack:assets/minecraft_nextbots/nextbot_packs/T2Pack/face.png", named.getTextureId());
        assertEquals("none", named.getSoundId());
        assertEquals(0.0D, named.m_20185_());
        assertEquals(0.0D, named.m_20189_());
        // With no name a random pack is used, so the check only requires a pack: texture.
        assertEquals(1, Game.command("nextbot spawn", lines));
        assertTrue(byId(3).getTextureId().startsWith("pack:"));
    }

    @Test
    void unknownIdsAndPacksAreAnswered() {
        // Each unknown id or pack returns 0 and adds one line. A list afterwards still returns 1,
        // so nothing was removed.
        for (String command : List.of("remove 7", "settexture 7 a:b", "setsound 7 a:b", "spawn nope")) {
            assertEquals(0, Game.command("nextbot " + command, lines));
        }
        assertEquals(List.of("No nextbot found with id 7", "No nextbot found with id 7", "No nextbot found with id 7",
                "No nextbot pack named 'nope'."), lines);
        assertEquals(1, Game.command("nextbot list", lines));
    }
}
