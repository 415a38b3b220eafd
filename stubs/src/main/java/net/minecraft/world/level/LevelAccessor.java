// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** LevelAccessor with the reader, writer, collision, entity and height interfaces it extends, flattened. */
public interface LevelAccessor extends BlockGetter {
    /** getDifficulty() */
    Difficulty m_46791_();

    /** getRandom() */
    RandomSource m_213780_();

    /** getMinBuildHeight() */
    int m_141937_();

    /** getMaxBuildHeight() */
    int m_151558_();

    /** getHeightmapPos(): the first free block above the highest matching block */
    BlockPos m_5452_(Heightmap.Types type, BlockPos pos);

    /** getMaxLocalRawBrightness() */
    int m_46803_(BlockPos pos);

    /** noCollision() */
    boolean m_45786_(Entity entity);

    /** noCollision() */
    boolean m_45756_(Entity entity, AABB box);

    /** getEntitiesOfClass() */
    <T extends Entity> List<T> m_45976_(Class<T> type, AABB area);

    /** players() */
    List<? extends Player> m_6907_();

    /** destroyBlock() */
    boolean m_46953_(BlockPos pos, boolean drop, Entity breaker);

    /** addFreshEntity() */
    boolean m_7967_(Entity entity);
}
