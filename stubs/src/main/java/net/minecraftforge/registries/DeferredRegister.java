// Stand-in for Forge 43: not the real code.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** DeferredRegister: entries created and registered when their registry's RegisterEvent fires. */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<Runnable> entries = new ArrayList<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    /** create(registry, modid) */
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /** register(name, supplier): modid:name */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        // Unlike Forge, which throws IllegalArgumentException here for a name already added, this
        // stub lets a duplicate through until the registry registers it.
        ResourceLocation id = new ResourceLocation(modid, name);
        RegistryObject<I> obj = new RegistryObject<>(id);
        entries.add(() -> {
            I value = sup.get();
            registry.register(id, value);
            obj.value = value;
        });
        return obj;
    }

    /** register(bus) */
    public void register(IEventBus bus) {
        bus.addListener((RegisterEvent e) -> {
            if (e.getForgeRegistry() == registry) entries.forEach(Runnable::run);
        });
    }
}
