// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    /** createAttributes() */
    public static AttributeSupplier.Builder m_36340_() {
        // The game also adds attack speed and luck.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D);
    }

    /** isCreative() */
    public abstract boolean m_7500_();

    /** getName(): the player's name */
    public Component m_7755_() { return Component.m_237113_(name); }

    /** getEyeHeight(): 1.62 standing */
    public float getEyeHeight() { return 1.62F; }

    /** isInvulnerableTo(): creative and spectator players take no damage */
    public boolean m_6673_(DamageSource source) { return super.m_6673_(source) || m_7500_() || m_5833_(); }

    /** hurt(): a mob's damage scales with difficulty: 0 on peaceful, half plus 1 on easy, 1.5 times on hard */
    public boolean m_6469_(DamageSource source, float amount) {
        // This spares creative players all damage; the game still lets void damage hurt them.
        if (m_6673_(source)) return false;
        if (source.m_7986_()) {
            Difficulty difficulty = f_19853_.m_46791_();
            if (difficulty == Difficulty.PEACEFUL) amount = 0.0F;
            if (difficulty == Difficulty.EASY) amount = Math.min(amount / 2.0F + 1.0F, amount);
            if (difficulty == Difficulty.HARD) amount = amount * 3.0F / 2.0F;
        }
        return amount != 0.0F && super.m_6469_(source, amount);
    }

    /** aiStep(): a player's movement comes from its client, not from the server's physics */
    public void m_8107_() {}
}
