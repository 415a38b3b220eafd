// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

/** The player of this client. */
public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, String name) { super(level, name); }
}
