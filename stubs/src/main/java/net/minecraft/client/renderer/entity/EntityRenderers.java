// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    static {
        // The vanilla types the stand-in's world holds; their models are not drawn here.
        m_174036_(EntityType.f_20532_, context -> new Vanilla<>(context, "textures/entity/steve.png"));
        m_174036_(EntityType.f_20552_, context -> new Vanilla<>(context, "textures/entity/boat/oak.png"));
    }

    /** register() */
    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) { PROVIDERS.put(type, provider); }

    /** createEntityRenderers() */
    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
        // A provider that throws fails this call with its own exception, while the game wraps it
        // in an IllegalArgumentException naming the type and returns an immutable map.
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
        return renderers;
    }

    private static final class Vanilla<T extends Entity> extends EntityRenderer<T> {
        private final ResourceLocation texture;

        private Vanilla(EntityRendererProvider.Context context, String texture) {
            super(context);
            this.texture = new ResourceLocation(texture);
        }

        public ResourceLocation m_5478_(T entity) { return texture; }
    }
}
