// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    public final String msgId;
    private final Entity entity;

    public DamageSource(String msgId, Entity entity) {
        this.msgId = msgId;
        this.entity = entity;
    }

    /** mobAttack() */
    public static DamageSource m_19370_(LivingEntity mob) { return new DamageSource("mob", mob); }

    /** getEntity() */
    public Entity m_7639_() { return entity; }

    /** scalesWithDifficulty(): attacks by a mob that is not a player. */
    public boolean m_7986_() { return entity instanceof LivingEntity && !(entity instanceof net.minecraft.world.entity.player.Player); }
}
