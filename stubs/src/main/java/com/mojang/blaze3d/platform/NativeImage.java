// Stand-in for Minecraft 1.19.2: not the real code.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/** RGBA pixels in memory; an int pixel is ABGR (R in the low byte). */
public class NativeImage implements AutoCloseable {
    private final int width, height;
    /**
     * Pixels always start at zero whatever useCalloc says; in Minecraft, false leaves the memory
     * uninitialised.
     */
    private int[] pixels;

    /** a blank RGBA image */
    public NativeImage(int width, int height, boolean useCalloc) { this.width = width; this.height = height; pixels = new int[width * height]; }
    /** getWidth() */ public int m_84982_() { return width; }
    /** getHeight() */ public int m_85084_() { return height; }
    /** setPixelRGBA() */ public void m_84988_(int x, int y, int abgr) { pixels[y * width + x] = abgr; }

    /** read(): decodes the bytes and closes the stream; like stb_image it refuses WebP */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        try (in) {
            byte[] b = in.readAllBytes();
            boolean webp = b.length > 11 && new String(b, 8, 4, "ISO-8859-1").equals("WEBP");
            BufferedImage bi = webp ? null : ImageIO.read(new ByteArrayInputStream(b));
            if (bi == null) throw new IOException("Could not load image");
            NativeImage img = new NativeImage(bi.getWidth(), bi.getHeight(), false);
            int[] p = bi.getRGB(0, 0, img.width, img.height, img.pixels, 0, img.width);
            for (int i = 0; i < p.length; i++) p[i] = p[i] & 0xFF00FF00 | p[i] >> 16 & 0xFF | (p[i] & 0xFF) << 16;
            return img;
        }
    }

    /** close(): frees the pixels */ public void close() { pixels = null; }
}
