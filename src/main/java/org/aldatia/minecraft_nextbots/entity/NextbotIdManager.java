/*
 * Hands out bot ids from one static AtomicInteger, so concurrent nextId calls get distinct values.
 * seedFromWorld scans every level across a box of ±3.0E7 on x and z and the full height range,
 * then sets the counter one past the largest id found. Because max starts at 0, a world whose
 * highest id is 7 continues at 8, and one with none continues at 1.
 */
package org.aldatia.minecraft_nextbots.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

public final class NextbotIdManager {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private NextbotIdManager() {}

    public static int nextId() {
        return NEXT_ID.getAndIncrement();
    }

    public static void seedFromWorld(MinecraftServer server) {
        int max = 0;
        for (ServerLevel level : server.m_129785_()) {
            for (NextbotEntity bot : level.m_45976_(NextbotEntity.class, getSearchBox(level))) {
                int id = bot.getNextbotId();
                if (id > max)
                    max = id;
            }
        }
        NEXT_ID.set(Math.max(max + 1, 1));
    }

    private static AABB getSearchBox(ServerLevel level) {
        return new AABB(-3.0E7D, level.m_141937_(), -3.0E7D, 3.0E7D, level.m_151558_(), 3.0E7D);
    }
}
