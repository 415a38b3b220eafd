// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    /** getResource(): empty if missing */ Optional<Resource> m_213713_(ResourceLocation id);
}
