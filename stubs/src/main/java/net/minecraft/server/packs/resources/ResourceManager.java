// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider {
}
