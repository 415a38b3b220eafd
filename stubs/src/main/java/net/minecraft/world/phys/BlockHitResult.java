// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final boolean miss;

    /**
     * Direction and inside are dropped here, whereas Minecraft keeps both and exposes them through
     * getters.
     */
    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this(false, location, direction, pos); }
    private BlockHitResult(boolean miss, Vec3 location, Direction direction, BlockPos pos) {
        super(location); this.miss = miss; this.pos = pos;
    }
    /** miss(): a MISS result */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) { return new BlockHitResult(true, location, direction, pos); }
    /** getType() */
    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
    /** getBlockPos() */
    public BlockPos m_82425_() { return pos; }
}
