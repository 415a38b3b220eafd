// Stand-in for Forge 43: not the real code.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** EVENT_BUS: the Forge (game) bus. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
