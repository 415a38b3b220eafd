// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final File dataFolder;

    public DimensionDataStorage(File dataFolder) { this.dataFolder = dataFolder; }

    /** computeIfAbsent(): the cached instance, else loaded from data/<name>.dat, else made new */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = new File(dataFolder, key + ".dat");
            if (!file.exists()) return factory.get();
            try {
                return load.apply(NbtIo.m_128937_(file).m_128469_("data"));
            } catch (IOException e) {
                // A read error is thrown here, whereas Minecraft logs it and returns freshly made
                // data instead.
                throw new UncheckedIOException(e);
            }
        });
    }

    /** save(): each dirty entry as "data" in data/<name>.dat, then clean */
    public void m_78151_() throws IOException {
        dataFolder.mkdirs();
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            if (!entry.getValue().m_77764_()) continue;
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("data", entry.getValue().m_7176_(new CompoundTag()));
            // Write errors propagate here, whereas Minecraft's save logs them and writes a
            // DataVersion beside "data".
            NbtIo.m_128944_(tag, new File(dataFolder, entry.getKey() + ".dat"));
            entry.getValue().m_77760_(false);
        }
    }
}
