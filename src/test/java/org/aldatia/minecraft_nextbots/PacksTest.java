package org.aldatia.minecraft_nextbots;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.aldatia.minecraft_nextbots.pack.NextbotPack;
import org.aldatia.minecraft_nextbots.pack.NextbotPackManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PacksTest {
    static final String ROOT = "assets/minecraft_nextbots/nextbot_packs/";
    static final Path DIR = Path.of("target/classes", ROOT);

    static void pack(String name, String... files) throws IOException {
        Files.createDirectories(DIR.resolve(name));
        for (String file : files) Files.createFile(DIR.resolve(name).resolve(file));
    }

    @AfterEach
    void clean() throws IOException {
        Game.delete(DIR);
        NextbotPackManager.loadPacks();
    }

    @Test
    void packsListsThePackFoldersReadByReloadpacks() throws IOException {
        Game.fresh();
        List<String> lines = new ArrayList<>();
        assertEquals(0, Game.command("nextbot packs", lines));
        assertTrue(lines.get(0).startsWith("No nextbot packs found"), lines.toString());
        pack("Beta", "face.jpg");
        pack("Alpha", "a.png", "a.wav");
        pack("Empty", "notes.txt");
        Game.command("nextbot reloadpacks");
        lines.clear();
        assertEquals(2, Game.command("nextbot packs", lines));
        assertEquals(List.of("Nextbot packs:", "- Alpha", "- Beta"), lines);
        assertEquals("none", NextbotPackManager.getByName("beta").getSoundId());
        Game.delete(DIR.resolve("Alpha"));
        Game.command("nextbot reloadpacks");
        assertEquals(List.of("Nextbot packs:", "- Beta"), Game.command("nextbot packs"));
    }

    @Test
    void imageAndSoundArePickedByExtension() throws IOException {
        pack("Mixed", "a.gif", "c.png", "B.PNG", "a.mp3", "b.ogg", "a.txt");
        NextbotPackManager.loadPacks();
        NextbotPack pack = NextbotPackManager.getByName("MIXED");
        assertEquals("pack:" + ROOT + "Mixed/B.PNG", pack.getTextureId());
        assertEquals("pack:" + ROOT + "Mixed/b.ogg", pack.getSoundId());
    }
}
