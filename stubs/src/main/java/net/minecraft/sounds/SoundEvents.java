// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    /** WARDEN_HEARTBEAT */
    public static final SoundEvent f_215762_ = register("entity.warden.heartbeat");
    /** ENTITY_GENERIC_HURT, a vanilla entry beside it */
    public static final SoundEvent f_11913_ = register("entity.generic.hurt");

    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent sound = new SoundEvent(id);
        ForgeRegistries.SOUND_EVENTS.register(id, sound);
        return sound;
    }
}
