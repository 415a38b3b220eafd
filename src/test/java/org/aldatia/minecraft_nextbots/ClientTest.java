/*
 * Checks the client side of nextbots through the records in FrameLog: QUADS for drawn quads, GUI
 * for screen overlays and fov for the field of view. Textures are written as images into
 * target/test-run/config/nextbots and named with local: ids. They load in the background, so await
 * keeps ticking until the expected state appears or five seconds pass.
 */
package org.aldatia.minecraft_nextbots;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FrameLog;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.aldatia.minecraft_nextbots.client.NextbotTextures;
import org.aldatia.minecraft_nextbots.entity.NextbotEntity;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * The texture that quads show before a custom one has loaded, and the one that getTexture
     * returns for a missing local file.
     */
    static final ResourceLocation DEFAULT = new ResourceLocation("minecraft_nextbots", "textures/entity/nextbot.png");

    /**
     * Writes a blank ARGB image in which only the width and height matter. The tests' local: ids
     * point at files written here.
     */
    static void image(String name, int w, int h) throws Exception {
        Path dir = Files.createDirectories(Path.of("target/test-run/config/nextbots"));
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", dir.resolve(name).toFile());
    }

    static void await(BooleanSupplier done) throws Exception {
        // Each pass checks the condition, then the deadline, then ticks once and sleeps 20 ms.
        // Background loads therefore get both real time and game ticks to finish.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Game.tick(1);
        }
    }

    static NextbotEntity bot(double x, double z) {
        NextbotEntity bot = Game.nextbot(x, -60, z);
        Game.tick(1);
        return bot;
    }

    /**
     * Straight-line distance between two 3D corners, built from two nested hypot calls.
     */
    static float dist(float[] a, float[] b) {
        return (float) Math.hypot(Math.hypot(a[0] - b[0], a[1] - b[1]), a[2] - b[2]);
    }

    /**
     * Width in pixels of the texture registered for the id. The cast expects a DynamicTexture
     * there.
     */
    static int width(ResourceLocation texture) {
        return ((DynamicTexture) Minecraft.m_91087_().m_91097_().m_118506_(texture)).m_117991_().m_84982_();
    }

    @Test
    void eachNextbotIsACameraFacingQuadSizedByItsTexture() throws Exception {
        image("wide13.png", 64, 32);
        Game.fresh();
        Game.command("gamemode creative");
        // The player stands at z 24.5 looking along x, and the bot is 6 blocks toward negative x.
        Game.command("tp 0.5 -60 24.5 90 0");
        NextbotEntity bot = bot(-5.5, 24.5);
        Game.command("nextbot settexture " + bot.getNextbotId() + " local:wide13.png");
        // Waits until exactly one quad is drawn and it no longer uses the default texture.
        await(() -> FrameLog.QUADS.size() == 1 && !FrameLog.QUADS.get(0).texture().equals(DEFAULT));
        float[][] c = FrameLog.QUADS.get(0).corners();
        assertEquals(64, width(FrameLog.QUADS.get(0).texture()));
        // The 64 × 32 image has aspect 2, and the quad's sides come out as 5 and 2.5. All four
        // corners share x -6.0, a plane facing the player, and the lowest corner sits at y -1.62.
        assertEquals(5.0F, dist(c[0], c[1]), 1e-3F);
        assertEquals(2.5F, dist(c[1], c[2]), 1e-3F);
        for (float[] corner : c) assertEquals(-6.0F, corner[0], 1e-3F);
        assertEquals(-1.62F, Math.min(c[0][1], c[2][1]), 1e-3F);
    }

    @Test
    void settextureLoadsALocalImageInTheBackgroundShrunkTo2048() throws Exception {
        image("big14.png", 4096, 1024);
        Game.fresh();
        Game.command("gamemode creative");
        NextbotEntity bot = bot(0.5, 34.5);
        Game.command("nextbot settexture " + bot.getNextbotId() + " local:big14");
        // On the tick after the command the quad still shows the default, so the load does not
        // finish on the command's own tick.
        Game.tick(1);
        assertEquals(DEFAULT, FrameLog.QUADS.get(0).texture());
        await(() -> !FrameLog.QUADS.get(0).texture().equals(DEFAULT));
        float[][] c = FrameLog.QUADS.get(0).corners();
        // The loaded texture is 2048 wide, but the quad keeps the image's 4096 / 1024 = 4 aspect.
        assertEquals(4.0F, dist(c[0], c[1]) / dist(c[1], c[2]), 1e-3F);
        assertEquals(2048, width(FrameLog.QUADS.get(0).texture()));
    }

    @Test
    void textureIdFormsAndTheAspectClamp() throws Exception {
        Game.fresh();
        // 'ns:face' maps into textures/entity with .png added, while an id that has a slash and an
        // extension keeps its path under textures/.
        assertEquals(new ResourceLocation("ns", "textures/entity/face.png"), NextbotTextures.getTexture("ns:face"));
        assertEquals(new ResourceLocation("ns", "textures/dir/x.png"), NextbotTextures.getTexture("ns:dir/x.png"));
        // A local id whose file does not exist resolves to DEFAULT.
        assertEquals(DEFAULT, NextbotTextures.getTexture("local:missing14"));
        image("tall14.png", 10, 80);
        image("flat14.gif", 80, 10);
        // The pack:, asset: and local: forms are each awaited, because getTexture gives DEFAULT
        // until their background load is done.
        for (String id : List.of("pack:assets/minecraft_nextbots/textures/entity/nextbot.png",
                "asset:minecraft_nextbots:textures/entity/nextbot.png", "local:tall14", "local:flat14")) {
            await(() -> !NextbotTextures.getTexture(id).equals(DEFAULT));
        }
        assertEquals(16, width(NextbotTextures.getTexture("asset:minecraft_nextbots:textures/entity/nextbot.png")));
        // Aspect is width over height, clamped: 10 / 80 = 0.125 becomes 0.25, and 80 / 10 = 8
        // becomes 4.
        assertEquals(0.25F, NextbotTextures.getAspectRatio("local:tall14"));
        assertEquals(4.0F, NextbotTextures.getAspectRatio("local:flat14"));
    }

    /**
     * The first 'blit' GUI entry of the frame, or null when none was drawn; the tests read it as
     * the vignette.
     */
    static FrameLog.Gui vignette() {
        return FrameLog.GUI.stream().filter(g -> g.kind().equals("blit")).findFirst().orElse(null);
    }

    @Test
    void aNearNextbotDarkensTheScreenAndPulsesTheFov() {
        Game.fresh();
        Game.command("gamemode creative");
        bot(0.5, 32.5);
        float pulse = 0;
        // Tracks the largest gap between fov and 1 over 80 ticks. The alpha and pulse expectations
        // share the factor 0.75 for a bot at this distance.
        for (int i = 0; i < 80; i++, Game.tick(1)) pulse = Math.max(pulse, Math.abs(FrameLog.fov - 1));
        assertEquals(new ResourceLocation("textures/misc/vignette.png"), vignette().texture());
        assertEquals(0.35F * 0.75F, vignette().a(), 0.003F);
        assertArrayEquals(new float[] {0, 0, 1, 1}, vignette().uv());
        assertEquals(2, FrameLog.GUI.stream().filter(g -> g.kind().equals("fill")).count());
        assertTrue(pulse > 0.005F && pulse <= 0.03F * 0.75F, "pulse " + pulse);
    }

    @Test
    void fearFollowsTheDistanceAndTheHeartbeatNeedsANextbotBehindWithin12() {
        Game.fresh();
        Game.tick(60);
        assertNull(vignette());
        assertEquals(1.0F, FrameLog.fov);
        Game.command("gamemode creative");
        NextbotEntity bot = bot(0.5, 56.3);
        Game.tick(60);
        assertNull(vignette());
        // Moving the bot from z 56.3 to 56 brings the vignette in, at alpha 0.35 / 64.
        bot.m_6034_(0.5, -60, 56);
        Game.tick(60);
        assertEquals(0.35F / 64, vignette().a(), 0.001F);
        // Pairs of a bot z and whether a heartbeat is expected: 30.5 and 11.5 expect none, and
        // 14.5 expects one. Any client heartbeat line within 100 ticks counts as one.
        for (double[] at : new double[][] {{30.5, 0}, {11.5, 0}, {14.5, 1}}) {
            bot.m_6034_(0.5, -60, at[0]);
            long beats = Game.printed(() -> Game.tick(100)).stream()
                    .filter(l -> l.startsWith("[client sound] minecraft:entity.warden.heartbeat")).count();
            assertEquals(at[1], beats > 0 ? 1 : 0, "bot at z " + at[0]);
        }
    }
}
