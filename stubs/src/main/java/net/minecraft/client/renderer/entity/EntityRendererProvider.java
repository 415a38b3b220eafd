// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Carries only the dispatcher; the game's context also holds models, item renderer, resources
     * and font.
     */
    class Context {
        private final EntityRenderDispatcher dispatcher;

        public Context(EntityRenderDispatcher dispatcher) { this.dispatcher = dispatcher; }
        /** getEntityRenderDispatcher() */ public EntityRenderDispatcher m_174022_() { return dispatcher; }
    }
}
