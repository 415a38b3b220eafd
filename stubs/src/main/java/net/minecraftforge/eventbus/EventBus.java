// Stand-in for Forge 43: not the real code.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** EventBus */
public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        // T is erased: an event of another type fails the cast in the listener's own accept frame
        // (hidden on this JVM, so the top frame is then this bus); that type is skipped from then on.
        Set<Class<?>> skip = new HashSet<>();
        listeners.add(e -> {
            if (skip.contains(e.getClass())) return;
            try {
                ((Consumer<Event>) listener).accept(e);
            } catch (ClassCastException x) {
                String top = x.getStackTrace()[0].getClassName();
                if (!top.contains("$$Lambda") && !top.equals(EventBus.class.getName())) throw x;
                skip.add(e.getClass());
            }
        });
    }

    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> c = isClass ? (Class<?>) target : target.getClass();
        for (Method m : c.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            // This stub checks neither the parameter count nor the parameter type, while real
            // Forge rejects such a method with IllegalArgumentException.
            Class<?> type = m.getParameterTypes()[0];
            listeners.add(e -> {
                if (type.isInstance(e)) call(m, isClass ? null : target, e);
            });
        }
    }

    private static void call(Method m, Object target, Event e) {
        try {
            m.invoke(target, e);
        } catch (InvocationTargetException x) {
            if (x.getCause() instanceof RuntimeException r) throw r;
            if (x.getCause() instanceof Error r) throw r;
            throw new RuntimeException(x.getCause());
        } catch (IllegalAccessException x) {
            throw new RuntimeException(x);
        }
    }

    public boolean post(Event event) {
        for (Consumer<Event> l : listeners) l.accept(event);
        // Always false in this stub, even for a cancellable event; the real Forge bus returns true
        // when a listener cancelled the event.
        return false;
    }
}
