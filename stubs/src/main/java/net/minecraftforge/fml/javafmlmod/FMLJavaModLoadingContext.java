// Stand-in for Forge 43: not the real code.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    /**
     * One context for all mods, unlike Forge's per-mod one.
     */
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private final IEventBus modEventBus = new EventBus();

    /** get(): the loading mod's context. */
    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    /** getModEventBus() */
    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
