// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.resources.ResourceLocation;

/** Stand-in only: what the current frame drew. */
public final class FrameLog {
    /** 4 corners {x,y,z}, after the pose matrix */ public record Quad(ResourceLocation texture, float[][] corners) {}
    /** kind "blit" or "fill" (texture and uv {u1, v1, u2, v2} null) */
    public record Gui(String kind, ResourceLocation texture, int x1, int y1, int x2, int y2, float r, float g, float b, float a, float[] uv) {}

    public static final List<Quad> QUADS = new ArrayList<>();
    public static final List<Gui> GUI = new ArrayList<>();
    public static float fov = 1.0F;

    private FrameLog() {}

    public static void clear() { QUADS.clear(); GUI.clear(); fov = 1.0F; }

    public static List<String> lines() {
        List<String> out = new ArrayList<>();
        for (Quad q : QUADS) {
            StringBuilder s = new StringBuilder("quad " + q.texture());
            for (float[] c : q.corners()) s.append(String.format(Locale.ROOT, " (%.2f, %.2f, %.2f)", c[0], c[1], c[2]));
            out.add(s.toString());
        }
        for (Gui g : GUI) out.add(String.format(Locale.ROOT, "%s %s %d %d %d %d colour %.3f %.3f %.3f alpha %.3f",
                g.kind(), g.texture(), g.x1(), g.y1(), g.x2(), g.y2(), g.r(), g.g(), g.b(), g.a())
                + (g.uv() == null ? "" : String.format(Locale.ROOT, " uv %.2f %.2f %.2f %.2f", g.uv()[0], g.uv()[1], g.uv()[2], g.uv()[3])));
        out.add("fov " + fov);
        return out;
    }
}
