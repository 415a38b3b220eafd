// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final ResourceLocation texture;

    private RenderType(ResourceLocation texture) { this.texture = texture; }
    /** entityCutoutNoCull(): drops texels with alpha < 0.1, draws both faces */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType(texture); }
    public ResourceLocation texture() { return texture; }
}
