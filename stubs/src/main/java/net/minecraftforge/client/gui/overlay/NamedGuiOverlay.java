// Stand-in for Forge 43: not the real code.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** NamedGuiOverlay: a HUD layer; id() is its record accessor. */
public record NamedGuiOverlay(ResourceLocation id) {
}
