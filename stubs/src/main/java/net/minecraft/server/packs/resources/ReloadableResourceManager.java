// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

/** The client resources: assets/<ns>/<path> on the class path. */
public class ReloadableResourceManager implements ResourceManager {
    /** getResource() */
    public Optional<Resource> m_213713_(ResourceLocation id) {
        // Class path only, not loaded packs.
        return Optional.ofNullable(getClass().getClassLoader().getResource("assets/" + id.m_135827_() + "/" + id.m_135815_())).map(Resource::new);
    }
}
