// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;

    /** owns the image */ public DynamicTexture(NativeImage pixels) { this.pixels = pixels; }
    /** getPixels() */ public NativeImage m_117991_() { return pixels; }
    /** close(): also closes the image */
    @Override
    public void close() {
        // Unlike the game's close, this frees no GL texture id.
        if (pixels != null) pixels.close();
        pixels = null;
    }
}
