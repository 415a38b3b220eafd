// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    /** yBodyRot */
    public float f_20883_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // As in the game, a type with no registered attributes fails here.
        this.attributes = DefaultAttributes.m_22297_(type);
        this.health = (float) attributes.m_22245_(Attributes.f_22276_);
    }

    protected void m_8097_() {}

    /** createLivingAttributes() */
    public static AttributeSupplier.Builder m_21183_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_);
    }

    /** getAttributeValue() */
    public double m_21133_(Attribute attribute) { return attributes.m_22245_(attribute); }

    /** getHealth() */
    public float m_21223_() { return health; }

    /** setHealth(): clamped to 0..max */
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    /** getMaxHealth() */
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    /** getRandom() */
    public RandomSource m_217043_() { return f_19796_; }

    /** isAlive(): not removed and health above 0 */
    public boolean m_6084_() { return super.m_6084_() && health > 0.0F; }

    /** onClimbable() */
    public boolean m_6147_() { return false; }

    /** hasLineOfSight(): same level, eyes within 128 blocks and an eye-to-eye ray that hits no block */
    public boolean m_142582_(Entity other) {
        if (other.f_19853_ != f_19853_) return false;
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        if (to.m_82546_(from).m_82553_() > 128.0D) return false;
        return f_19853_.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

    /** hurt(): the damage is taken from health; at 0 the entity dies. */
    public boolean m_6469_(DamageSource source, float amount) {
        // Armor, effects and the game's ten-tick hurt cooldown are not applied: each call takes
        // the full amount.
        if (m_6673_(source) || !m_6084_()) return false;
        m_21153_(health - amount);
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    /** die(): the death message goes to the log, as the server prints it. */
    public void m_6667_(DamageSource source) {
        Entity killer = source.m_7639_();
        System.out.println(m_7755_().getString() + (killer == null ? " died" : " was slain by " + killer.m_7755_().getString()));
        // The game removes the body only after a 20-tick death animation; here a non-player goes
        // at once.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) remove();
    }

    /** tick(): living entities run aiStep each tick. */
    public void m_8119_() {
        super.m_8119_();
        m_8107_();
    }

    /** aiStep(): the server runs the AI, then travel moves the entity by its velocity. */
    public void m_8107_() {
        if (f_19853_.f_46443_) return;
        m_6140_();
        if (!m_20159_()) travel();
    }

    /** serverAiStep() */
    protected void m_6140_() {}

    /** travel(): climbing, collisions, then gravity 0.08, drag 0.98 and ground friction 0.546 (air 0.91). */
    protected void travel() {
        Vec3 motion = m_20184_();
        if (m_6147_()) motion = new Vec3(motion.f_82479_, Math.max(motion.f_82480_, -0.15D), motion.f_82481_);
        move(motion);
        motion = m_20184_();
        if (f_19862_ && m_6147_()) motion = new Vec3(motion.f_82479_, 0.2D, motion.f_82481_);
        double friction = f_19861_ ? 0.6D * 0.91D : 0.91D;
        m_20334_(motion.f_82479_ * friction, (motion.f_82480_ - 0.08D) * 0.98D, motion.f_82481_ * friction);
    }

    protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); }

    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("Health", 99)) m_21153_(tag.m_128457_("Health"));
    }
}
