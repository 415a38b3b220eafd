// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.renderer;

/** Opaque. */
public class ShaderInstance {
}
