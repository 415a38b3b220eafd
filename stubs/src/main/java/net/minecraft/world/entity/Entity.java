// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    /**
     * The game stores the custom name as an optional text component; this stub stores a string,
     * with empty meaning no name.
     */
    private static final EntityDataAccessor<String> DATA_CUSTOM_NAME = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Boolean> DATA_CUSTOM_NAME_VISIBLE = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_SILENT = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private final EntityType<?> type;
    private int id = ENTITY_COUNTER.incrementAndGet();
    /** maxUpStep: step-up height (the stand-in's move does not step up) */
    public float f_19793_;
    /** random */
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    /** tickCount */
    public int f_19797_;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** level */
    public Level f_19853_;
    /** onGround */
    public boolean f_19861_;
    /** horizontalCollision */
    public boolean f_19862_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private float yRot;
    private float xRot;
    private int remainingFireTicks;
    private boolean removed;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.f_19804_.m_135372_(DATA_CUSTOM_NAME, "");
        this.f_19804_.m_135372_(DATA_CUSTOM_NAME_VISIBLE, false);
        this.f_19804_.m_135372_(DATA_SILENT, false);
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
    }

    /** defineSynchedData() */
    protected abstract void m_8097_();

    /** getType() */
    public EntityType<?> m_6095_() { return type; }

    /** getId() */
    public int m_19879_() { return id; }

    /** setId() */
    public void m_20234_(int id) { this.id = id; }

    /** getEntityData() */
    public SynchedEntityData m_20088_() { return f_19804_; }

    /** tick() */
    public void m_8119_() {
        f_19797_++;
        // The game also burns the entity every 20 ticks while fire ticks remain; this stub only
        // counts them down.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    /** move(): by the given motion, with collisions against solid blocks. */
    public void move(Vec3 motion) {
        // The game's move steps up by maxUpStep and resolves the larger horizontal axis before the
        // smaller; this stub never steps up and always goes y, then x, then z.
        AABB box = bb;
        double dy = f_19853_.collide(this, box, 1, motion.f_82480_);
        box = box.m_82386_(0, dy, 0);
        double dx = f_19853_.collide(this, box, 0, motion.f_82479_);
        box = box.m_82386_(dx, 0, 0);
        double dz = f_19853_.collide(this, box, 2, motion.f_82481_);
        f_19862_ = dx != motion.f_82479_ || dz != motion.f_82481_;
        f_19861_ = motion.f_82480_ < 0 && dy != motion.f_82480_;
        // The game also zeroes the x or z velocity after a collision along that axis; this stub
        // zeroes only y.
        if (dy != motion.f_82480_) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        m_6034_(position.f_82479_ + dx, position.f_82480_ + dy, position.f_82481_ + dz);
        // The game plays a step sound only each time the walked distance passes its next step
        // mark; this stub plays one on every grounded horizontal move.
        if (f_19861_ && (dx != 0 || dz != 0)) m_7355_(m_20183_().m_7495_(), f_19853_.m_8055_(m_20183_().m_7495_()));
    }

    /** playStepSound() */
    protected void m_7355_(BlockPos pos, BlockState state) {}

    /** getBbHeight() * 0.85: eye height. */
    public float getEyeHeight() { return type.m_20679_() * 0.85F; }

    /** getX() */
    public double m_20185_() { return position.f_82479_; }

    /** getY() */
    public double m_20186_() { return position.f_82480_; }

    /** getZ() */
    public double m_20189_() { return position.f_82481_; }

    /** position() */
    public Vec3 m_20182_() { return position; }

    /** blockPosition() */
    public BlockPos m_20183_() { return new BlockPos(position.f_82479_, position.f_82480_, position.f_82481_); }

    /** getEyePosition() */
    public Vec3 m_146892_() { return position.m_82520_(0, getEyeHeight(), 0); }

    /** getBoundingBox() */
    public AABB m_20191_() { return bb; }

    /** setPos(): the bounding box follows. */
    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double half = type.m_20678_() / 2.0D;
        bb = new AABB(x - half, y, z - half, x + half, y + type.m_20679_(), z + half);
    }

    /** moveTo(): position and rotation. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_146922_(yRot);
        m_146926_(xRot);
        m_6034_(x, y, z);
    }

    /** getDeltaMovement() */
    public Vec3 m_20184_() { return deltaMovement; }

    /** setDeltaMovement() */
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    /** setDeltaMovement() */
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    /** getYRot() */
    public float m_146908_() { return yRot; }

    /** setYRot() */
    public void m_146922_(float yRot) { this.yRot = yRot; }

    /** getXRot() */
    public float m_146909_() { return xRot; }

    /** setXRot() */
    public void m_146926_(float xRot) { this.xRot = xRot; }

    /** getViewVector() */
    public Vec3 m_20252_(float partialTicks) {
        // partialTicks is ignored: the game blends the previous and current rotation by it, while
        // this stub always uses the current one.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** getLookAngle() */
    public Vec3 m_20154_() { return m_20252_(1.0F); }

    /** getDirection(): horizontal facing. */
    public Direction m_6350_() { return Direction.m_122364_(yRot); }

    /** distanceTo(): feet to feet. */
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    /** distanceToSqr(): feet to feet. */
    public double m_20280_(Entity other) { return position.m_82557_(other.position); }

    /** isInWaterOrBubble() */
    public boolean m_20072_() { return f_19853_.m_8055_(m_20183_()).m_60713_(Blocks.f_49990_); }

    /** isOnFire() */
    public boolean m_6060_() { return remainingFireTicks > 0; }

    /** setSecondsOnFire() */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }

    /** clearFire() */
    public void m_20095_() { remainingFireTicks = 0; }

    /** isSilent() */
    public boolean m_20067_() { return f_19804_.m_135370_(DATA_SILENT); }

    /** setSilent() */
    public void m_20225_(boolean silent) { f_19804_.m_135381_(DATA_SILENT, silent); }

    /** getSoundSource() */
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /** playSound(): at the entity for nearby players, unless silent. */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!m_20067_()) f_19853_.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    /** hasCustomName() */
    public boolean m_8077_() { return !f_19804_.m_135370_(DATA_CUSTOM_NAME).isEmpty(); }

    /** setCustomName() */
    public void m_6593_(Component name) { f_19804_.m_135381_(DATA_CUSTOM_NAME, name == null ? "" : name.getString()); }

    /** setCustomNameVisible() */
    public void m_20340_(boolean visible) { f_19804_.m_135381_(DATA_CUSTOM_NAME_VISIBLE, visible); }

    /** isCustomNameVisible() */
    public boolean m_20151_() { return f_19804_.m_135370_(DATA_CUSTOM_NAME_VISIBLE); }

    /** getName(): the custom name, else the type's description id (the stand-in has no language files). */
    public Component m_7755_() { return Component.m_237113_(m_8077_() ? f_19804_.m_135370_(DATA_CUSTOM_NAME) : type.m_20675_()); }

    /** isSpectator() */
    public boolean m_5833_() { return false; }

    /** isAlive() */
    public boolean m_6084_() { return !removed; }

    /** isRemoved() */
    public boolean m_213877_() { return removed; }

    /** discard(): removed with no death. */
    public void m_146870_() { remove(); }

    /** kill(): removed as killed. */
    public void m_6074_() { remove(); }

    /** remove(): passengers and vehicle are left. */
    public void remove() {
        removed = true;
        m_8127_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
    }

    /** hurt(): true if the damage was taken. */
    public boolean m_6469_(DamageSource source, float amount) { return !m_6673_(source); }

    /** isInvulnerableTo() */
    public boolean m_6673_(DamageSource source) { return removed; }

    /** startRiding() */
    public boolean m_20329_(Entity vehicle) {
        // The game's startRiding returns false for a vehicle already ridden, a riding loop or a
        // refused rider; this stub always accepts.
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    /** stopRiding() */
    public void m_8127_() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    /** getPassengers() */
    public List<Entity> m_20197_() { return passengers; }

    /** isPassenger() */
    public boolean m_20159_() { return vehicle != null; }

    /** getVehicle() */
    public Entity m_20202_() { return vehicle; }

    /** canBeCollidedWith(): a hard entity such as a boat. */
    public boolean m_5829_() { return false; }

    /** saveWithoutId() */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(position.f_82479_, position.f_82480_, position.f_82481_));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(yRot));
        rotation.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128379_("OnGround", f_19861_);
        tag.m_128379_("Silent", m_20067_());
        // The game saves CustomName as JSON text; this stub writes and reads back the plain
        // string.
        if (m_8077_()) tag.m_128359_("CustomName", f_19804_.m_135370_(DATA_CUSTOM_NAME));
        tag.m_128379_("CustomNameVisible", m_20151_());
        m_7380_(tag);
        return tag;
    }

    /** load() */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        ListTag motion = tag.m_128437_("Motion", 6);
        ListTag rotation = tag.m_128437_("Rotation", 5);
        // The game replaces a saved motion component above 10 in size with 0; this stub keeps it
        // as read.
        m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        m_7678_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2), rotation.m_128775_(0), rotation.m_128775_(1));
        f_19861_ = tag.m_128471_("OnGround");
        m_20225_(tag.m_128471_("Silent"));
        if (tag.m_128425_("CustomName", 8)) m_6593_(Component.m_237113_(tag.m_128461_("CustomName")));
        m_20340_(tag.m_128471_("CustomNameVisible"));
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) list.add(DoubleTag.m_128500_(value));
        return list;
    }

    /** addAdditionalSaveData() */
    protected abstract void m_7380_(CompoundTag tag);

    /** readAdditionalSaveData() */
    protected abstract void m_7378_(CompoundTag tag);
}
