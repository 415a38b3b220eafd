// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    /** register(): binds the texture to the id, closing an older one bound to it */
    public void m_118495_(ResourceLocation id, AbstractTexture texture) {
        AbstractTexture old = byPath.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /** getTexture(): the registered one (the game would load an unregistered id from the resources; here null) */
    public AbstractTexture m_118506_(ResourceLocation id) { return byPath.get(id); }
}
