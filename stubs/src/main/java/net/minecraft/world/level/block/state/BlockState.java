// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner) { super(owner); }

    public String toString() { return "Block{" + m_60734_() + "}"; }
}
