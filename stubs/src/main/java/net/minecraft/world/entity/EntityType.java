// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The game's EntityType also keeps flags such as fire immunity, saving, summoning and its tracking
 * range; this stub keeps only the factory, category and size.
 */
public class EntityType<T extends Entity> {
    /** PLAYER: players are made by the server, not by this factory. */
    public static final EntityType<Player> f_20532_ = register("player", new Builder<Player>((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    /** BOAT */
    public static final EntityType<Boat> f_20552_ = register("boat", new Builder<>(Boat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        EntityType<T> type = builder.m_20712_(name);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    /** create(): a new entity, not yet in the world. */
    public T m_20615_(Level level) { return factory.create(this, level); }

    /** getWidth() */
    public float m_20678_() { return width; }

    /** getHeight() */
    public float m_20679_() { return height; }

    /** getDescriptionId(): entity.<namespace>.<path> of its registry key. */
    public String m_20675_() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return "entity." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
    }

    public String toString() { return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of() */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        /** sized() */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** clientTrackingRange(): the stand-in's client sees every entity. */
        public Builder<T> m_20702_(int chunks) { return this; }

        /** build() */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, category, width, height); }
    }
}
