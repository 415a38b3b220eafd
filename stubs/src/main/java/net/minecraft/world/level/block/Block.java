// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    /**
     * A single state, where Minecraft builds one per combination of the block's properties.
     */
    private final BlockState defaultBlockState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) { super(properties); }

    /** defaultBlockState() */
    public BlockState m_49966_() { return defaultBlockState; }

    public String toString() { return String.valueOf(ForgeRegistries.BLOCKS.getKey(this)); }
}
