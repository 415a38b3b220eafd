// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's copy of the server's level: the same blocks, and a copy of each entity, updated each tick. */
public class ClientLevel extends Level {
    private final ServerLevel server;
    private final Map<Integer, Entity> copies = new HashMap<>();
    private final List<AbstractClientPlayer> players = new ArrayList<>();

    public ClientLevel(ServerLevel server) {
        super(true, server.blocks);
        this.server = server;
    }

    /** The entity packets of a tick: new entities, positions, rotations and synched data; removed ones go. */
    public void mirror() {
        gameTime = server.m_46467_();
        Map<Integer, Entity> seen = new HashMap<>();
        for (Entity source : server.getAllEntities()) {
            if (source.m_213877_()) continue;
            Entity copy = copies.get(source.m_19879_());
            if (copy == null) {
                copy = source instanceof ServerPlayer player ? new LocalPlayer(this, player.m_7755_().getString()) : source.m_6095_().m_20615_(this);
                copy.m_20234_(source.m_19879_());
                entities.add(copy);
                if (copy instanceof AbstractClientPlayer player) players.add(player);
            }
            if (source instanceof ServerPlayer player) ((AbstractClientPlayer) copy).gameMode = player.gameMode;
            copy.m_7678_(source.m_20185_(), source.m_20186_(), source.m_20189_(), source.m_146908_(), source.m_146909_());
            copy.m_20088_().m_135356_(source.m_20088_().m_135378_());
            seen.put(source.m_19879_(), copy);
        }
        for (Entity copy : copies.values()) {
            if (!seen.containsKey(copy.m_19879_())) copy.m_146870_();
        }
        entities.removeIf(Entity::m_213877_);
        players.removeIf(Entity::m_213877_);
        copies.clear();
        copies.putAll(seen);
    }

    /** The client's copy of the server entity with this id. */
    public Entity m_6815_(int id) { return copies.get(id); }

    /** tickEntities(): each entity's client-side tick */
    public void m_104804_() { new ArrayList<>(entities).forEach(Entity::m_8119_); }

    public List<AbstractClientPlayer> m_6907_() { return players; }

    public Difficulty m_46791_() { return server.m_46791_(); }

    /** playSound(): the server's sounds reach this client as their own lines */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {
        // Prints a line instead of playing, and ignores delay; Minecraft delays a distant sound.
        printSound("client", sound, x, y, z, volume, pitch);
    }
}
