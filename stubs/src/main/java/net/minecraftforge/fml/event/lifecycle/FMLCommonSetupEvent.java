// Stand-in for Forge 43: not the real code.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

/** FMLCommonSetupEvent: mod bus, common setup. */
public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    /** enqueueWork(work): runs later on the main thread. */
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> {
            // A throwing task leaves done incomplete, unlike Forge.
            task.run();
            done.complete(null);
        });
        return done;
    }

    /** Stand-in: runs the queued work in order. */
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
    }
}
