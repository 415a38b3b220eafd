// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    /** close(): releases the texture */ public void close() {}
}
