// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.FrameLog;
import net.minecraft.resources.ResourceLocation;

/** Records blits and fills in FrameLog: corners through the pose, colour times the shader colour. */
public class GuiComponent {
    /** blit(): the shader texture over x..x+w, y..y+h, U from u/texWidth to (u+w)/texWidth, V likewise */
    public static void m_93143_(PoseStack poseStack, int x, int y, int blitOffset, float u, float v, int w, int h, int texHeight, int texWidth) {
        // The blit offset is ignored, so every corner has z 0; Minecraft draws at that z.
        add("blit", RenderSystem.getShaderTexture(0), poseStack, x, y, x + w, y + h, 1, 1, 1, 1,
                new float[] {u / texWidth, v / texHeight, (u + w) / texWidth, (v + h) / texHeight});
    }

    /** fill() */
    public static void m_93172_(PoseStack poseStack, int x1, int y1, int x2, int y2, int argb) {
        add("fill", null, poseStack, Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2),
                (argb >> 16 & 255) / 255F, (argb >> 8 & 255) / 255F, (argb & 255) / 255F, (argb >>> 24) / 255F, null);
    }

    private static void add(String kind, ResourceLocation t, PoseStack ps, int x1, int y1, int x2, int y2, float r, float g, float b, float a, float[] uv) {
        float[] p = ps.m_85850_().m_85861_().transform(x1, y1, 0), q = ps.m_85850_().m_85861_().transform(x2, y2, 0), c = RenderSystem.getShaderColor();
        FrameLog.GUI.add(new FrameLog.Gui(kind, t, Math.round(p[0]), Math.round(p[1]), Math.round(q[0]), Math.round(q[1]), r * c[0], g * c[1], b * c[2], a * c[3], uv));
    }
}
