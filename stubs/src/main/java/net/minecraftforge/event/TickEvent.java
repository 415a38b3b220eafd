// Stand-in for Forge 43: not the real code.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent extends Event {
    /** Phase */
    public enum Phase { START, END }

    /** phase */
    public final Phase phase;

    /**
     * Keeps only phase; Forge's also carries type and side.
     */
    public TickEvent(Phase phase) {
        this.phase = phase;
    }

    /** ServerTickEvent: START and END of each server tick. */
    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;

        public ServerTickEvent(Phase phase, MinecraftServer server) {
            super(phase);
            this.server = server;
        }

        /** getServer() */
        public MinecraftServer getServer() {
            return server;
        }
    }

    /** ClientTickEvent: START and END of each client tick. */
    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) {
            super(phase);
        }
    }
}
