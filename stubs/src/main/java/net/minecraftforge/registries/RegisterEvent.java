// Stand-in for Forge 43: not the real code.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Stand-in: RegisterEvent, fired on the mod bus once per registry. */
public class RegisterEvent extends Event {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    /** getForgeRegistry() */
    public IForgeRegistry<?> getForgeRegistry() {
        return registry;
    }
}
