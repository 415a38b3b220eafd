// Stand-in for Forge 43: not the real code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** addListener(listener) */
    <T extends Event> void addListener(Consumer<T> listener);

    /** register(target): a Class subscribes its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    /** Stand-in: post(event), delivers it to every matching listener; false (not cancelled). */
    boolean post(Event event);
}
