// Stand-in for Forge 43: not the real code.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** FMLClientSetupEvent: mod bus, client setup. */
public class FMLClientSetupEvent extends Event {
}
