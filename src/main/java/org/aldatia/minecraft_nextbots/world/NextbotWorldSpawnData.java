/*
 * Keeps one level's nextbot spawn timer as saved data: an absolute game tick for the next spawn
 * and a flag showing whether the first delay was set. scheduleInitial sets the first delay once
 * per world, while scheduleNext and scheduleRetry overwrite the tick each time they are called.
 * Every change calls the inherited SavedData hook, and the save method writes the same keys that
 * load reads.
 */
package org.aldatia.minecraft_nextbots.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.saveddata.SavedData;

public class NextbotWorldSpawnData extends SavedData {
    private static final String DATA_NAME = "nextbot_spawn_data";
    private long nextSpawnTick;
    /**
     * Persisted, so after a restart scheduleInitial does not reset a timer that is already
     * running.
     */
    private boolean initialized;
    public static NextbotWorldSpawnData get(ServerLevel level) {
        // Passes load as the reader and the no-argument constructor as the factory, both tied to
        // DATA_NAME.
        return level.m_8895_().m_164861_(
                NextbotWorldSpawnData::load,
                NextbotWorldSpawnData::new,
                DATA_NAME
        );
    }

    public static NextbotWorldSpawnData load(CompoundTag tag) {
        NextbotWorldSpawnData data = new NextbotWorldSpawnData();
        // These keys must match the ones written by the save method below.
        data.nextSpawnTick = tag.m_128454_("NextSpawnTick");
        data.initialized = tag.m_128471_("Initialized");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128356_("NextSpawnTick", nextSpawnTick);
        tag.m_128379_("Initialized", initialized);
        return tag;
    }

    public void scheduleInitial(long currentTick, RandomSource random) {
        if(initialized) return;
        // A draw of 3 gives 5 minutes, which is 6000 ticks from now.
        int minutes = 2 + random.m_188503_(5);
        this.nextSpawnTick = currentTick + minutesToTicks(minutes);
        this.initialized = true;
        this.m_77762_();
    }

    public void scheduleNext(long currentTick, RandomSource random) {
        // A draw of 0 gives 7 minutes, which is 8400 ticks later.
        int minutes = 7 + random.m_188503_(13);
        this.nextSpawnTick = currentTick + minutesToTicks(minutes);
        this.m_77762_();
    }

    public void scheduleRetry(long currentTick, int seconds) {
        // At 20 ticks per second, 30 seconds adds 600 ticks; the long cast keeps the product from
        // overflowing int.
        this.nextSpawnTick = currentTick + (long) seconds * 20L;
        this.m_77762_();
    }

    public long getNextSpawnTick() {
        return nextSpawnTick;
    }

    private long minutesToTicks(int minutes) {
        // One minute is 60 × 20 = 1200 ticks.
        return (long) minutes * 60L * 20L;
    }
}
