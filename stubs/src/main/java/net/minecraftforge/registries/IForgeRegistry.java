// Stand-in for Forge 43: not the real code.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** getKey(value): its registered id, null if absent. */
    ResourceLocation getKey(V value);

    /** getValue(key): null if absent. */
    V getValue(ResourceLocation key);

    /** register(key, value): a second value for a key throws. */
    void register(ResourceLocation key, V value);
}
