// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.server.level;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** The game mode: survival, creative, adventure or spectator. */
    public String gameMode = "survival";

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    /** isCreative() */
    public boolean m_7500_() { return gameMode.equals("creative"); }

    /** isSpectator() */
    public boolean m_5833_() { return gameMode.equals("spectator"); }

    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The game stores the mode as an int, playerGameType; this stub writes a GameMode string.
        tag.m_128359_("GameMode", gameMode);
    }

    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        gameMode = tag.m_128461_("GameMode");
    }
}
