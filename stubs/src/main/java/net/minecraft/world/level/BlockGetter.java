// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockGetter {
    /** getBlockState() */
    BlockState m_8055_(BlockPos pos);

    /** clip(): a ray from->to against collider shapes; the nearest block hit, else a miss at to */
    BlockHitResult m_45547_(ClipContext context);
}
