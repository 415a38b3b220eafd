// Stand-in for Forge 43: not the real code.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;
import net.minecraft.resources.ResourceLocation;

/** VanillaGuiOverlay: the vanilla HUD layers, in drawing order. */
public enum VanillaGuiOverlay {
    /**
     * A subset; Forge's adds ARMOR_LEVEL and others.
     */
    VIGNETTE, SPYGLASS, HELMET, FROSTBITE, PORTAL, HOTBAR, CROSSHAIR, PLAYER_HEALTH, FOOD_LEVEL, EXPERIENCE_BAR, CHAT_PANEL;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation("minecraft", name().toLowerCase(Locale.ROOT)));

    /** id(): minecraft:<name> */
    public ResourceLocation id() {
        return type.id();
    }

    /** type() */
    public NamedGuiOverlay type() {
        return type;
    }
}
