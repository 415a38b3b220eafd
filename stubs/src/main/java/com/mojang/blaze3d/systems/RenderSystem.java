// Stand-in for Minecraft 1.19.2: not the real code.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/** Keeps the shader colour and textures for GuiComponent. */
public final class RenderSystem {
    /**
     * Only these are kept; the other calls here change no OpenGL state, unlike Minecraft's.
     */
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[12];

    /** disableDepthTest() */ public static void m_69465_() {}
    /** enableBlend() */ public static void m_69478_() {}
    /** defaultBlendFunc() */ public static void m_69453_() {}
    /** setShader() */ public static void m_157427_(Supplier<ShaderInstance> shader) {}
    /** setShaderTexture() */ public static void m_157456_(int slot, ResourceLocation texture) { shaderTextures[slot] = texture; }
    /** setShaderColor() */
    public static void m_157429_(float r, float g, float b, float a) { shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a; }
    /** disableBlend() */ public static void m_69461_() {}
    /** enableDepthTest() */ public static void m_69482_() {}
    /** getShaderColor() */ public static float[] getShaderColor() { return shaderColor; }
    /** getShaderTexture(): the location set for the slot */
    public static ResourceLocation getShaderTexture(int slot) { return shaderTextures[slot]; }
}
