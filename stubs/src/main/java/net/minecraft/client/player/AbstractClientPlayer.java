// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    /** The game mode the server gave this player. */
    public String gameMode = "survival";

    protected AbstractClientPlayer(ClientLevel level, String name) { super(level, name); }

    public boolean m_7500_() { return gameMode.equals("creative"); }

    public boolean m_5833_() { return gameMode.equals("spectator"); }

    protected void m_7380_(net.minecraft.nbt.CompoundTag tag) {}

    protected void m_7378_(net.minecraft.nbt.CompoundTag tag) {}
}
