// Stand-in for Forge 43: not the real code.
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * These registries start empty, while Forge's hold the vanilla entries.
 */
public class ForgeRegistries {
    /** BLOCKS */
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    /** ITEMS */
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
    /** ENTITY_TYPES */
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    /** SOUND_EVENTS */
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>();
}
