// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import net.minecraft.world.entity.Entity;

/** An entity's synched values, by accessor id. */
public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final Map<Integer, DataItem<?>> items = new TreeMap<>();

    public SynchedEntityData(Entity entity) {}

    /** defineId(): the next id after the class's (or its nearest superclass's) last one */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> c, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> k = c; k != null; k = k.getSuperclass())
            if (LAST_IDS.containsKey(k)) { id = LAST_IDS.get(k) + 1; break; }
        // No upper bound; the game throws once an id passes 254.
        LAST_IDS.put(c, id);
        return new EntityDataAccessor<>(id, serializer);
    }
    /** define(): the initial value; an id defined twice throws */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.putIfAbsent(key.m_135015_(), new DataItem<>(key, value)) != null)
            throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
    }
    /** get() */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return ((DataItem<T>) items.get(key.m_135015_())).value; }
    /** set(): stores the value and marks it dirty if it differs */
    @SuppressWarnings("unchecked")
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        DataItem<T> item = (DataItem<T>) items.get(key.m_135015_());
        // The game also calls the entity's onSyncedDataUpdated here.
        if (!Objects.equals(item.value, value)) { item.value = value; item.dirty = true; }
    }
    /** getAll(): every item, in id order */
    public List<DataItem<?>> m_135378_() { return new ArrayList<>(items.values()); }
    /** assignValues(): takes each item's value by its accessor id */
    @SuppressWarnings("unchecked")
    public void m_135356_(List<DataItem<?>> values) {
        for (DataItem<?> v : values) ((DataItem<Object>) items.get(v.accessor.m_135015_())).value = v.value;
    }

    public static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        boolean dirty;

        DataItem(EntityDataAccessor<T> accessor, T value) { this.accessor = accessor; this.value = value; }
    }
}
