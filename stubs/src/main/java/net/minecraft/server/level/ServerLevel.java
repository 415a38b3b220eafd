// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * The game's ServerLevel ticks far more than entities each tick; this stub only advances game time
 * and ticks, despawn-checks and rides entities.
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, Map<BlockPos, BlockState> blocks, File worldFolder, long gameTime) {
        super(false, blocks);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(worldFolder, "data"));
        this.gameTime = gameTime;
    }

    /** getDataStorage() */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** players() */
    public List<ServerPlayer> m_6907_() { return players; }

    public Difficulty m_46791_() { return server.difficulty; }

    public boolean m_7967_(Entity entity) {
        if (entity instanceof ServerPlayer player) players.add(player);
        return super.m_7967_(entity);
    }

    /**
     * The real server sends this sound to nearby players other than the excepted one; this stub
     * only prints it and ignores the player and source.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        printSound("server", sound, x, y, z, volume, pitch);
    }

    /** tick(): game time, then each entity (despawn check, then tick; passengers through their vehicle) */
    public void m_8793_() {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.m_213877_() || entity.m_20159_()) continue;
            if (entity instanceof Mob mob) mob.m_6043_();
            if (entity.m_213877_()) continue;
            entity.m_8119_();
            tickPassengers(entity);
        }
        entities.removeIf(Entity::m_213877_);
    }

    private void tickPassengers(Entity vehicle) {
        for (Entity passenger : new ArrayList<>(vehicle.m_20197_())) {
            passenger.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
            passenger.m_8119_();
            // The game places a rider at the vehicle's riding offset; this stub puts each rider
            // 0.2 above the vehicle's feet.
            if (passenger.m_20202_() == vehicle) passenger.m_6034_(vehicle.m_20185_(), vehicle.m_20186_() + 0.2D, vehicle.m_20189_());
            tickPassengers(passenger);
        }
    }
}
