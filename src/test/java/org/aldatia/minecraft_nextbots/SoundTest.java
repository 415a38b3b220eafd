/*
 * Checks how the client plays a nextbot's custom sound. It covers local files under
 * target/test-run/config/nextbots, remote http files cached under remote/sounds by the SHA-1 of
 * the URL, wav, ogg and mp3 decoding, paths leaving the folder, changing a sound while it loads,
 * volume and pan by distance, the replay interval and download limits. Playback is seen through
 * printed 'clip started' lines gathered by run while it ticks in real time, and through the source
 * lines open on a test mixer found by name.
 */
package org.aldatia.minecraft_nextbots;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import com.sun.net.httpserver.HttpServer;

import org.aldatia.minecraft_nextbots.entity.NextbotEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SoundTest {
    static final Path DIR = Path.of("target/test-run/config/nextbots");
    /**
     * clips is filled by run and read by the stop conditions the tests pass in. asked is
     * synchronized because the HTTP handler appends to it from the server's thread.
     */
    final List<String> clips = new ArrayList<>();
    final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    HttpServer server;

    @AfterEach
    void stopServer() {
        // Stopping with delay 0 frees the port; tests that start no server leave the field null.
        if (server != null) server.stop(0);
    }

    static byte[] tone(String name) throws Exception {
        // Reads a sample sound from the test resources under /sounds.
        return SoundTest.class.getResourceAsStream("/sounds/" + name).readAllBytes();
    }

    static Path write(Path file, byte[] data) throws Exception {
        Files.createDirectories(file.getParent());
        return Files.write(file, data);
    }

    /**
     * Writes a silent mono wav, 16-bit little-endian at 8000 Hz, with 2 bytes a frame. 800 frames
     * are 0.1 s, and 2,000,000 frames are 250 s.
     */
    static void wav(Path file, int frames) throws Exception {
        Files.createDirectories(file.getParent());
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(new byte[frames * 2]),
                new AudioFormat(8000, 16, 1, true, false), frames), AudioFileFormat.Type.WAVE, file.toFile());
    }

    /** Ticks, pausing 20 ms a tick, for up to ms or until stop; returns the clip lines printed. */
    List<String> run(int ms, BooleanSupplier stop) throws Exception {
        clips.clear();
        // Each pass ticks once, keeps printed lines containing 'clip started', then sleeps 20 ms.
        // The stop condition is checked before each tick, so it can end on clips already gathered.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end && !stop.getAsBoolean(); Thread.sleep(20)) {
            Game.printed(() -> Game.tick(1)).stream().filter(l -> l.contains("clip started")).forEach(clips::add);
        }
        return List.copyOf(clips);
    }

    static NextbotEntity bot(double x, double z, String sound) {
        NextbotEntity bot = Game.nextbot(x, -60, z);
        // The bot is silenced and ticked once before setsound, so the sound under test comes only
        // from the command.
        bot.setSoundId("none");
        Game.tick(1);
        Game.command("nextbot setsound " + bot.getNextbotId() + " " + sound);
        return bot;
    }

    static void world() {
        Game.fresh();
        Game.command("gamemode creative");
    }

    /** Serves body as audio/mpeg at any path, and 22 MiB of zeros (no length given) at paths with "big". */
    String serve(byte[] body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.getResponseHeaders().add("Content-Type", "audio/mpeg");
            // For 'big' paths a length of 0 sends chunked output with no size, then 22 blocks of 1
            // MiB. Write errors, such as those after the client stops reading, are swallowed.
            boolean big = exchange.getRequestURI().getPath().contains("big");
            try (exchange) {
                exchange.sendResponseHeaders(200, big ? 0 : body.length);
                if (big) for (int i = 0; i < 22; i++) exchange.getResponseBody().write(new byte[1 << 20]);
                else exchange.getResponseBody().write(body);
            } catch (Exception ignored) {
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static Path remote(String url, String ext) throws Exception {
        // Rebuilds a cache file name from the hex SHA-1 of the URL's bytes plus the extension
        // given.
        String sha1 = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(url.getBytes()));
        return DIR.resolve("remote/sounds/" + sha1 + ext);
    }

    static double[] clip(String line) {
        // Commas are removed, the line is split at spaces and words 4, 7, 10 and 13 are parsed.
        // The decode test reads index 0 as frames and 1 as sample rate, and the distance test
        // compares 2 as volume and 3 as pan.
        String[] w = line.replace(",", "").split(" ");
        return new double[] {Double.parseDouble(w[4]), Double.parseDouble(w[7]), Double.parseDouble(w[10]), Double.parseDouble(w[13])};
    }

    @Test
    void aRemoteSoundIsDownloadedOnceIntoTheCache() throws Exception {
        world();
        String url = serve(tone("tone.ogg")) + "/tone15.ogg";
        bot(0.5, 28.5, url);
        // One clip within 5 s, a cache file byte-equal to what was served, and exactly one
        // request.
        assertEquals(1, run(5000, () -> !clips.isEmpty()).size());
        assertArrayEquals(tone("tone.ogg"), Files.readAllBytes(remote(url, ".ogg")));
        assertEquals(List.of("/tone15.ogg"), asked);
    }

    @Test
    void setsoundPlaysALocalFileOnTheClient() throws Exception {
        wav(DIR.resolve("beep16.wav"), 800);
        world();
        bot(0.5, 28.5, "local:beep16.wav");
        List<String> played = run(5000, () -> !clips.isEmpty());
        assertEquals(1, played.size());
        assertTrue(played.get(0).contains("clip started: 800 frames at 8000 Hz"), played.get(0));
    }

    @Test
    void noPathLeavesTheFolderAChangedSoundReplacesTheOneLoadingAndOggAndMp3Decode() throws Exception {
        write(DIR.resolve("fmt16.ogg"), tone("tone.ogg"));
        write(DIR.resolve("sounds/legacy16.mp3"), tone("tone.mp3"));
        // escape16.wav is written one folder above the sound folder.
        wav(DIR.resolve("../escape16.wav"), 800);
        wav(DIR.resolve("long16.wav"), 2_000_000);
        world();
        NextbotEntity bot = bot(0.5, 28.5, "local:long16.wav");
        Game.tick(1);
        bot.setSoundId("local:../escape16.wav");
        // Neither long16, replaced a tick after it started loading, nor the id reaching outside
        // the folder may produce a clip for 2 s.
        assertEquals(List.of(), run(2000, () -> false));
        bot.setSoundId("local:fmt16.ogg");
        double[] ogg = clip(run(5000, () -> !clips.isEmpty()).get(0));
        // The ogg must decode at 22050 Hz with at least 66150 frames, three seconds at that rate.
        assertTrue(ogg[1] == 22050 && ogg[0] >= 66150, "" + ogg[0]);
        bot.setSoundId("local:legacy16");
        double[] mp3 = clip(run(5000, () -> !clips.isEmpty()).get(0));
        // The mp3 lives in the sounds subfolder and is named with no extension. It must give at
        // least 4410 frames, a fifth of a second at 22050 Hz.
        assertTrue(mp3[1] == 22050 && mp3[0] >= 4410, "" + mp3[0]);
    }

    static int openLines() {
        // Sums open source lines over every mixer that has this name.
        return Arrays.stream(AudioSystem.getMixerInfo()).filter(i -> i.getName().equals("Stand-in sound card"))
                .mapToInt(i -> AudioSystem.getMixer(i).getSourceLines().length).sum();
    }

    @Test
    void aSoundSilencedOrChangedBackWhileItLoadsLeavesNoExtraLineOpen() throws Exception {
        wav(DIR.resolve("slow16.wav"), 2_000_000);
        wav(DIR.resolve("other16.wav"), 800);
        world();
        NextbotEntity bot = bot(0.5, 28.5, "local:slow16.wav");
        // Baseline taken before any tick follows setsound. Silencing slow16 must add no line,
        // while switching it to other16 and back must end with exactly one line more.
        int open = openLines();
        Game.tick(1);
        bot.setSoundId("none");
        run(2000, () -> false);
        assertEquals(open, openLines());
        bot.setSoundId("local:slow16.wav");
        Game.tick(1);
        bot.setSoundId("local:other16.wav");
        Game.tick(1);
        bot.setSoundId("local:slow16.wav");
        run(3000, () -> false);
        assertEquals(open + 1, openLines());
    }

    @Test
    void volumeFallsWithDistanceSilentPast48AndPansToTheSide() throws Exception {
        wav(DIR.resolve("near16.wav"), 8);
        world();
        // Three bots: one 4 blocks to one side, one 30 to the other, and one far along z at 74.6.
        bot(-3.5, 24.5, "local:near16.wav");
        bot(30.5, 24.5, "local:near16.wav");
        bot(0.5, 74.6, "local:near16.wav");
        // Gathers clips until two have started, then for one more second, and sorts them by pan.
        // The lowest must be below -0.9 and the highest above 0.9 and more than 10 higher in
        // volume, and every clip must pan past 0.9 either way.
        List<String> played = new ArrayList<>(run(5000, () -> clips.size() > 1));
        played.addAll(run(1000, () -> false));
        List<double[]> c = played.stream().map(SoundTest::clip).sorted(Comparator.comparingDouble(d -> d[3])).toList();
        double[] left = c.get(0), right = c.get(c.size() - 1);
        assertTrue(left[3] < -0.9 && right[3] > 0.9 && right[2] > left[2] + 10, played.toString());
        assertTrue(c.stream().allMatch(d -> Math.abs(d[3]) > 0.9), played.toString());
        // After the player moves to z 70.5, a clip with volume above -5 must appear from the
        // now-near far bot.
        Game.command("tp 0.5 -60 70.5");
        assertTrue(run(5000, () -> clips.stream().anyMatch(l -> clip(l)[2] > -5)).stream().anyMatch(l -> clip(l)[2] > -5));
    }

    @Test
    void theSoundReplaysEvery120To200Ticks() throws Exception {
        wav(DIR.resolve("tick16.wav"), 1);
        world();
        bot(0.5, 28.5, "local:tick16.wav");
        run(5000, () -> !clips.isEmpty());
        // Tick 0 stands for the first clip, which run waited for. 420 more ticks at up to about
        // 200 a gap must add at least two plays, each gap 121 to 202.
        List<Integer> plays = new ArrayList<>(List.of(0));
        for (int t = 1; t <= 420; t++) {
            if (Game.printed(() -> Game.tick(1)).stream().anyMatch(l -> l.contains("clip started"))) plays.add(t);
        }
        assertTrue(plays.size() >= 3, plays.toString());
        for (int i = 1; i < plays.size(); i++) {
            int gap = plays.get(i) - plays.get(i - 1);
            assertTrue(gap >= 121 && gap <= 202, plays.toString());
        }
    }

    @Test
    void remoteFilesTakeTheContentTypeAreCappedAt20MiBAndAreFoundOnDisk() throws Exception {
        world();
        String base = serve(tone("tone.mp3"));
        // disk16's cache file exists before any bot asks for it, so it must play without a
        // request.
        wav(remote(base + "/disk16.wav", ".wav"), 800);
        bot(0.5, 28.5, base + "/noext16");
        bot(0.5, 28.5, base + "/big16");
        bot(0.5, 28.5, base + "/disk16.wav");
        // Waits until /big16 has been asked for more than once and two clips have started. noext16
        // must be cached as .mp3 from the audio/mpeg type, the 22 MiB big16 must leave no cache
        // file, and disk16 must never be requested.
        List<String> played = run(5000, () -> asked.stream().filter(p -> p.equals("/big16")).count() > 1 && clips.size() > 1);
        assertEquals(2, played.size());
        assertTrue(Files.exists(remote(base + "/noext16", ".mp3")));
        assertFalse(Files.exists(remote(base + "/big16", ".mp3")));
        assertFalse(asked.contains("/disk16.wav"));
    }
}
