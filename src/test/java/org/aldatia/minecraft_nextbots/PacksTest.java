/*
 * Checks how NextbotPackManager reads pack folders, and the nextbot packs and reloadpacks
 * commands. Test packs are folders of empty files made under target/classes beside any packs the
 * mod ships, so counts are taken relative to the packs already present. clean deletes them after
 * every test and loads the packs again.
 */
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

    /** A pack of the test's own, beside the mod's packs. */
    static void pack(String name, String... files) throws IOException {
        Files.createDirectories(DIR.resolve(name));
        // The files are empty because only their names and extensions matter; createFile throws if
        // one already exists.
        for (String file : files) Files.createFile(DIR.resolve(name).resolve(file));
    }

    /** Deletes the test's own packs (and the pack folder, when they were all it held), then loads the packs again. */
    static void remove(String... names) throws IOException {
        for (String name : names) Game.delete(DIR.resolve(name));
        String[] left = DIR.toFile().list();
        // list returns null when the folder is missing, and the folder is only deleted when
        // nothing is left in it.
        if (left != null && left.length == 0) Files.delete(DIR);
        NextbotPackManager.loadPacks();
    }

    @AfterEach
    void clean() throws IOException {
        remove("TestAlpha", "TestBeta", "TestEmpty", "TestMixed");
    }

    @Test
    void packsListsThePackFoldersReadByReloadpacks() throws IOException {
        Game.fresh();
        int packs = NextbotPackManager.getPacks().size();
        List<String> lines = new ArrayList<>();
        assertEquals(packs, Game.command("nextbot packs", lines));
        // When no packs exist before the test, the first line must start with the no-packs
        // message.
        if (packs == 0) assertTrue(lines.get(0).startsWith("No nextbot packs found"), lines.toString());
        pack("TestBeta", "face.jpg");
        pack("TestAlpha", "a.png", "a.wav");
        // TestEmpty holds only a text file and is not counted, so three new folders raise the
        // total by two.
        pack("TestEmpty", "notes.txt");
        Game.command("nextbot reloadpacks");
        lines.clear();
        assertEquals(packs + 2, Game.command("nextbot packs", lines));
        assertEquals("Nextbot packs:", lines.get(0));
        // Packs are listed as '- Name' after the header, TestAlpha before TestBeta. A pack with no
        // sound file reports 'none', and getByName ignores case.
        assertTrue(lines.indexOf("- TestAlpha") > 0 && lines.indexOf("- TestBeta") > lines.indexOf("- TestAlpha"), lines.toString());
        assertEquals("none", NextbotPackManager.getByName("testbeta").getSoundId());
        Game.delete(DIR.resolve("TestAlpha"));
        Game.command("nextbot reloadpacks");
        lines = Game.command("nextbot packs");
        assertTrue(lines.contains("- TestBeta") && !lines.contains("- TestAlpha"), lines.toString());
    }

    @Test
    void imageAndSoundArePickedByExtension() throws IOException {
        // Of the images B.PNG is picked, and of the sounds b.ogg, so upper-case extensions count
        // as well.
        pack("TestMixed", "a.gif", "c.png", "B.PNG", "a.mp3", "b.ogg", "a.txt");
        NextbotPackManager.loadPacks();
        NextbotPack pack = NextbotPackManager.getByName("TESTMIXED");
        assertEquals("pack:" + ROOT + "TestMixed/B.PNG", pack.getTextureId());
        assertEquals("pack:" + ROOT + "TestMixed/b.ogg", pack.getSoundId());
    }
}
