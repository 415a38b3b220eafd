// Stand-in for Forge 43: not the real code.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class ComputeFovModifierEvent extends Event {
    private final Player player;
    private float newFovModifier;

    public ComputeFovModifierEvent(Player player, float fovModifier) {
        this.player = player;
        // Only the adjustable copy is kept, whereas Forge also keeps the original for
        // getFovModifier().
        this.newFovModifier = fovModifier;
    }

    /** getPlayer() */
    public Player getPlayer() {
        return player;
    }

    /** getNewFovModifier(): the modifier to use. */
    public float getNewFovModifier() {
        return newFovModifier;
    }

    /** setNewFovModifier(value) */
    public void setNewFovModifier(float newFovModifier) {
        this.newFovModifier = newFovModifier;
    }
}
