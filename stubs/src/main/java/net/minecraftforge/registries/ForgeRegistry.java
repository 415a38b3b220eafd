// Stand-in for Forge 43: not the real code.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** ForgeRegistry */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    public V getValue(ResourceLocation key) {
        return values.get(key);
    }

    public void register(ResourceLocation key, V value) {
        // This stub has no lock check, while Forge's registry refuses registration once it is
        // locked.
        if (values.putIfAbsent(key, value) != null) throw new IllegalStateException("The name " + key + " is already registered");
        keys.put(value, key);
    }
}
