// Stand-in for Forge 43: not the real code.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
    private final Window window;
    private final PoseStack poseStack;
    private final NamedGuiOverlay overlay;

    /**
     * partialTick is ignored here, whereas Forge stores it for getPartialTick() and also has a
     * cancelable Pre variant.
     */
    protected RenderGuiOverlayEvent(Window window, PoseStack poseStack, float partialTick, NamedGuiOverlay overlay) {
        this.window = window;
        this.poseStack = poseStack;
        this.overlay = overlay;
    }

    /** getOverlay() */
    public NamedGuiOverlay getOverlay() {
        return overlay;
    }

    /** getWindow() */
    public Window getWindow() {
        return window;
    }

    /** getPoseStack() */
    public PoseStack getPoseStack() {
        return poseStack;
    }

    /** Post: fired after an overlay is drawn. */
    public static class Post extends RenderGuiOverlayEvent {
        public Post(Window window, PoseStack poseStack, float partialTick, NamedGuiOverlay overlay) {
            super(window, poseStack, partialTick, overlay);
        }
    }
}
