/*
 * Defines a Monster subclass that turns down every m_6469_ call and keeps m_21223_ raised to
 * m_21233_. It also calls m_6469_ with Float.MAX_VALUE on each player it touches who passes the
 * m_7500_ and m_5833_ checks. m_8119_ updates a climbing bit on the server, then branches:
 * clientTick hands sound playback to NextbotSoundPlayer, and serverTick runs a fixed chain of
 * handlers for id, pack, target, touch, sound, ledge stepping, block breaking, vines and boats.
 * Texture, sound, id, pack flag and climbing live in synced entity data, so choices made on the
 * server reach clients. The id, texture, sound, ambient cooldown and pack flag are written to a
 * CompoundTag and read back from it.
 */
package org.aldatia.minecraft_nextbots.entity;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreakDoorGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

import org.aldatia.minecraft_nextbots.client.NextbotSoundPlayer;
import org.aldatia.minecraft_nextbots.pack.NextbotPack;
import org.aldatia.minecraft_nextbots.pack.NextbotPackManager;

public class NextbotEntity extends Monster {
    public static final String DEFAULT_TEXTURE_ID = "minecraft_nextbots:textures/entity/nextbot.png";
    public static final String DEFAULT_SOUND_ID = "minecraft:warden_heartbeat";
    public static final String SOUND_NONE = "none";
    /**
     * Holds -1 until serverTick draws a value from NextbotIdManager, so any negative value means
     * no id has been assigned yet.
     */
    private static final EntityDataAccessor<Integer> DATA_NEXTBOT_ID =
        SynchedEntityData.m_135353_(NextbotEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<String> DATA_TEXTURE_ID =
        SynchedEntityData.m_135353_(NextbotEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> DATA_SOUND_ID =
        SynchedEntityData.m_135353_(NextbotEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Becomes true once a pack has been applied, or once the bot is found to have a non-default
     * texture or sound, and this stops assignPackIfNeeded from drawing again on later ticks.
     */
    private static final EntityDataAccessor<Boolean> DATA_ASSIGNED_PACK =
        SynchedEntityData.m_135353_(NextbotEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Only bit 0 is used here, for climbing; setClimbing rewrites the whole byte, so any other
     * bits survive.
     */
    private static final EntityDataAccessor<Byte> DATA_FLAGS =
        SynchedEntityData.m_135353_(NextbotEntity.class, EntityDataSerializers.f_135027_);
    /**
     * Counts ticks down to the next server-side ambient sound; it is re-armed with the same
     * 120-plus-random formula used in the constructor.
     */
    private int ambientCooldown;
    private int breakCooldown;
    /**
     * Counts ticks spent riding one boat; lastBoatId keeps that boat's m_19879_ value, and 0 means
     * none, so a change of boat restarts the count.
     */
    private int boatDestroyTimer;
    private int lastBoatId;

    public NextbotEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.f_21342_ = new NextbotMoveControl(this);
        this.m_21530_();
        this.f_19793_ = 4.0F;
        // Staggers the first ambient sound per bot rather than starting every bot at the same
        // fixed delay.
        this.ambientCooldown = 120 + this.f_19796_.m_188503_(81);
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.m_21441_(BlockPathTypes.LAVA, 0.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, 0.0F);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 0.0F);
        this.m_21441_(BlockPathTypes.FENCE, 0.0F);
    }

    /**
     * Registers a default for every synced key, which the getters rely on; the -1 id default is
     * what serverTick treats as unassigned.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_NEXTBOT_ID, -1);
        this.f_19804_.m_135372_(DATA_TEXTURE_ID, DEFAULT_TEXTURE_ID);
        this.f_19804_.m_135372_(DATA_SOUND_ID, DEFAULT_SOUND_ID);
        this.f_19804_.m_135372_(DATA_ASSIGNED_PACK, false);
        this.f_19804_.m_135372_(DATA_FLAGS, (byte)0);
    }

    /**
     * Builds a WallClimberNavigation with three of its options enabled; it works together with the
     * climbing bit that m_6147_ reports.
     */
    protected PathNavigation m_6037_(Level level) {
        WallClimberNavigation wallClimberNavigation = new WallClimberNavigation(this, level);
        wallClimberNavigation.m_26477_(true);
        wallClimberNavigation.m_148214_(true);
        wallClimberNavigation.m_7008_(true);
        return wallClimberNavigation;
    }

    /**
     * Lower numbers take precedence in the goal selector, so FloatGoal and both door goals outrank
     * NextbotChaseGoal, which receives 2.2 as its speed value. The BreakDoorGoal predicate accepts
     * every difficulty.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new BreakDoorGoal(this, difficulty -> true));
        this.f_21345_.m_25352_(2, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(3, new NextbotChaseGoal(this, 2.2D));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 64.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    /**
     * Climbing is computed only when f_46443_ is false and then reaches clients through
     * DATA_FLAGS. The bit is set while f_19862_ holds, except when a vine block is at the bot's
     * position or its m_7494_ neighbour.
     */
    public void m_8119_() {
        super.m_8119_();
        // m_20095_ runs on every tick in which m_6060_ is true, and m_20254_ does the same in
        // place of its usual work.
        if (this.m_6060_()) {
            m_20095_();
        }
        if (!this.f_19853_.f_46443_)
            setClimbing(this.f_19862_ && !isInVines());
        if (this.f_19853_.f_46443_) {
            clientTick();
        } else {
            serverTick();
        }
    }

    /**
     * Stays silent when m_20067_ is true; handleAmbientSound checks the same flag on the server.
     */
    @OnlyIn(Dist.CLIENT)
    private void clientTick() {
        if (m_20067_())
            return;
        NextbotSoundPlayer.tick(this);
    }

    /**
     * Runs every handler in this order on each server tick, and most of them throttle themselves
     * with f_19797_ modulo 10 or 20 or with their own cooldown. A negative id is replaced once,
     * and m_21223_ is set back to m_21233_ whenever it is lower.
     */
    private void serverTick() {
        if (getNextbotId() < 0)
            setNextbotId(NextbotIdManager.nextId());
        if (m_21223_() < m_21233_())
            m_21153_(m_21233_());
        assignPackIfNeeded();
        updateTarget();
        handleTouchKill();
        handleAmbientSound();
        handleInstantStep();
        handleBlockBreaking();
        handleVineEscape();
        handleBoatDestruction();
    }

    /**
     * The empty body replaces whatever the parent m_7355_ does.
     */
    protected void m_7355_(BlockPos pos, BlockState state) {}

    public boolean m_6147_() { return isClimbing(); }

    public boolean isClimbing() {
        return (this.f_19804_.m_135370_(DATA_FLAGS) & 0x1) != 0;
    }

    /**
     * Reads the byte, changes bit 0 and writes the byte back through synced data, so clients see
     * the change. Example: flags 0b10 with climbing true becomes 0b11.
     */
    private void setClimbing(boolean climbing) {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS);
        if (climbing) {
            flags = (byte)(flags | 0x1);
        } else {
            // ~0x1 clears only bit 0 and keeps the other flag bits unchanged.
            flags = (byte)(flags & ~0x1);
        }
        this.f_19804_.m_135381_(DATA_FLAGS, flags);
    }

    /**
     * Checks two blocks: the one at m_20183_ and its m_7494_ neighbour.
     */
    private boolean isInVines() {
        BlockPos pos = m_20183_();
        return isVineBlock(this.f_19853_.m_8055_(pos)) || isVineBlock(this.f_19853_.m_8055_(pos.m_7494_()));
    }

    /**
     * Matches seven block types, and this one list is shared by isInVines, handleVineEscape and
     * breakIfVine.
     */
    private boolean isVineBlock(BlockState state) {
        return state.m_60713_(Blocks.f_50191_) || state.m_60713_(Blocks.f_152538_) || state.m_60713_(Blocks.f_152539_)
            || state.m_60713_(Blocks.f_50702_) || state.m_60713_(Blocks.f_50703_) || state.m_60713_(Blocks.f_50704_)
            || state.m_60713_(Blocks.f_50653_);
    }

    /**
     * Runs only when f_19797_ is a multiple of 10. It stops at the first vine removed, so at most
     * one block goes per run: the current position first, then its m_7494_ neighbour, then, only
     * while f_19862_ holds, the neighbour in the m_6350_ direction.
     */
    private void handleVineEscape() {
        if (this.f_19797_ % 10 != 0)
            return;
        BlockPos pos = m_20183_();
        if (breakIfVine(pos))
            return;
        if (breakIfVine(pos.m_7494_()))
            return;
        if (this.f_19862_) {
            BlockPos side = pos.m_121945_(m_6350_());
            breakIfVine(side);
        }
    }

    /**
     * Removes the block with false passed to m_46953_, whereas handleBlockBreaking passes true.
     * The return value tells handleVineEscape whether to stop.
     */
    private boolean breakIfVine(BlockPos pos) {
        BlockState state = this.f_19853_.m_8055_(pos);
        if (!isVineBlock(state))
            return false;
        this.f_19853_.m_46953_(pos, false, this);
        return true;
    }

    /**
     * These overrides pin parent behaviour: m_6043_ and m_6074_ do nothing, m_6785_ and m_6469_
     * always return false, and m_6673_ always returns true.
     */
    public void m_6043_() {}

    public boolean m_6785_(double distanceToClosestPlayer) { return false; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public boolean m_6673_(DamageSource source) { return true; }

    public void m_20254_(int seconds) { m_20095_(); }

    public void m_6074_() {}

    /**
     * Every 20 ticks this picks the player with the smallest m_20280_ value among those with
     * m_6084_ true and m_7500_ and m_5833_ false. Because the comparison is strict, ties keep the
     * first player listed. When no player qualifies, null is passed, so an old target is dropped.
     */
    private void updateTarget() {
        if (this.f_19797_ % 20 != 0)
            return;
        Player nearest = null;
        double bestDistanceSqr = Double.MAX_VALUE;
        for (Player player : this.f_19853_.m_6907_()) {
            if (!player.m_6084_() || player.m_7500_() || player.m_5833_())
                continue;
            double distanceSqr = m_20280_(player);
            if (distanceSqr < bestDistanceSqr) {
                bestDistanceSqr = distanceSqr;
                nearest = player;
            }
        }
        if (nearest != null) {
            m_6710_(nearest);
        } else {
            m_6710_(null);
        }
    }

    /**
     * Runs on every server tick with no throttle. It applies to every player whose box overlaps
     * m_20191_ grown by 0.15 in each direction.
     */
    private void handleTouchKill() {
        for (Player player : this.f_19853_.m_45976_(Player.class, m_20191_().m_82400_(0.15D))) {
            if (player.m_7500_() || player.m_5833_())
                continue;
            player.m_6469_(DamageSource.m_19370_(this), Float.MAX_VALUE);
        }
    }

    /**
     * A bot still on both the default texture and the default sound draws a random pack. If
     * NextbotPackManager returns null, the flag stays false and the draw repeats on the next tick.
     * Any other texture or sound counts as already set, so only the flag is set and the existing
     * look is kept.
     */
    private void assignPackIfNeeded() {
        if (this.f_19804_.m_135370_(DATA_ASSIGNED_PACK))
            return;
        if (DEFAULT_TEXTURE_ID.equals(getTextureId()) && DEFAULT_SOUND_ID.equals(getSoundId())) {
            NextbotPack pack = NextbotPackManager.getRandom(this.f_19796_);
            if (pack != null) {
                applyPack(pack);
                this.f_19804_.m_135381_(DATA_ASSIGNED_PACK, true);
            }
            return;
        }
        this.f_19804_.m_135381_(DATA_ASSIGNED_PACK, true);
    }

    /**
     * A null pack is ignored. A blank or null pack sound becomes SOUND_NONE rather than the
     * default, so handleAmbientSound stays silent, and a blank texture falls back to
     * DEFAULT_TEXTURE_ID inside setTextureId.
     */
    public void applyPack(NextbotPack pack) {
        if (pack == null)
            return;
        setTextureId(pack.getTextureId());
        if (pack.getSoundId() != null && !pack.getSoundId().isBlank()) {
            setSoundId(pack.getSoundId());
        } else {
            setSoundId(SOUND_NONE);
        }
        // The pack name is applied only while m_8077_ is false, so a value that is already present
        // is never replaced.
        if (!m_8077_()) {
            m_6593_(Component.m_237113_(pack.getName()));
            m_20340_(false);
        }
        this.f_19804_.m_135381_(DATA_ASSIGNED_PACK, true);
    }

    /**
     * Server-side playback covers registry sounds only. SOUND_NONE, in any case, and external ids
     * return before the cooldown is touched, so the countdown pauses while they are set. Once the
     * cooldown reaches zero, the sound plays and the cooldown is re-armed.
     */
    private void handleAmbientSound() {
        if (m_20067_())
            return;
        if (SOUND_NONE.equalsIgnoreCase(getSoundId()))
            return;
        // External sounds are played on the client side instead
        if (isExternalSoundId(getSoundId()))
            return;
        if (this.ambientCooldown > 0) {
            this.ambientCooldown--;
            return;
        }
        SoundEvent sound = getAmbientSoundEvent();
        if (sound != null)
            m_5496_(sound, 1.2F, 1.0F);
        this.ambientCooldown = 120 + this.f_19796_.m_188503_(81);
    }

    // Teleports up onto the highest free ledge (4 to 2 blocks) in front when blocked by a wall
    private void handleInstantStep() {
        // Acts only when both f_19861_ and f_19862_ hold.
        if (!this.f_19861_ || !this.f_19862_)
            return;
        Vec3 look = m_20154_();
        Vec3 forward = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        // If the x and z part of m_20154_ has a squared length under 1.0E-4, there is no usable
        // horizontal direction to normalise, so nothing happens.
        if (forward.m_82556_() < 1.0E-4D)
            return;
        forward = forward.m_82541_().m_82490_(0.60D);
        // Tries heights 4, 3 and then 2, taking the first that passes both checks. Example: a free
        // box at height 4 that has m_60795_ true just below it is skipped, and height 3 is tried
        // next.
        for (int i = 4; i >= 2; i--) {
            Vec3 dest = m_20182_().m_82520_(forward.f_82479_, i, forward.f_82481_);
            AABB box = m_20191_().m_82386_(forward.f_82479_, i, forward.f_82481_);
            if (!this.f_19853_.m_45756_(this, box))
                continue;
            // Probes 0.1 below the destination point, so a box that is free but has nothing
            // beneath it is not used.
            BlockPos below = new BlockPos(dest.f_82479_, dest.f_82480_ - 0.10D, dest.f_82481_);
            if (this.f_19853_.m_8055_(below).m_60795_())
                continue;
            m_6034_(dest.f_82479_, dest.f_82480_, dest.f_82481_);
            // Keeps the x and z velocity and zeroes y after the move.
            m_20334_(m_20184_().f_82479_, 0.0D, m_20184_().f_82481_);
            return;
        }
    }

    /**
     * The cooldown counts down on every tick before the 20-tick gate is checked. Example: a break
     * on tick 40 sets 20, ticks 41 to 60 drain it, tick 60 still returns early, and the next
     * attempt falls on tick 80.
     */
    private void handleBlockBreaking() {
        if (this.breakCooldown > 0) {
            this.breakCooldown--;
            return;
        }
        if (this.f_19797_ % 20 != 0)
            return;
        if (!(m_5448_() instanceof Player))
            return;
        Player target = (Player)m_5448_();
        if (target.m_7500_() || target.m_5833_())
            return;
        if (m_20280_(target) > 64.0D)
            return;
        // If m_142582_ holds for the target and f_19862_ is false, nothing is broken; a set
        // f_19862_ allows breaking even then.
        if (m_142582_(target) && !this.f_19862_)
            return;
        BlockPos blockPos = findBlockingBlock(target);
        if (blockPos == null)
            return;
        BlockState state = this.f_19853_.m_8055_(blockPos);
        if (!canBreak(state, blockPos))
            return;
        // Passes true to m_46953_, and the 20-tick cooldown starts only after a block has actually
        // been broken.
        this.f_19853_.m_46953_(blockPos, true, this);
        this.breakCooldown = 20;
    }

    // Destroys a boat after the bot has been riding it for 200 ticks
    private void handleBoatDestruction() {
        // Both not riding and riding something other than a Boat clear the timer and the stored
        // id.
        if (!m_20159_()) {
            this.boatDestroyTimer = 0;
            this.lastBoatId = 0;
            return;
        }
        if (!(m_20202_() instanceof Boat)) {
            this.boatDestroyTimer = 0;
            this.lastBoatId = 0;
            return;
        }
        Boat boat = (Boat)m_20202_();
        int id = boat.m_19879_();
        // A different boat id restarts the count, so all 200 ticks must be spent on one boat.
        // Example: after 150 ticks on one boat, moving to another starts again from 0.
        if (id != this.lastBoatId) {
            this.lastBoatId = id;
            this.boatDestroyTimer = 0;
        }
        this.boatDestroyTimer++;
        if (this.boatDestroyTimer >= 200) {
            boat.m_6074_();
            this.boatDestroyTimer = 0;
            this.lastBoatId = 0;
        }
    }

    /**
     * Casts a ray from this bot's m_146892_ point toward the target's point, capped at 3.5 long,
     * so only a nearby obstruction is found. Example: at distance 10 the ray stops 3.5 along the
     * line, and at distance 2 it reaches the target. Targets closer than 1.5 return null. When
     * nothing is hit but f_19862_ holds, the m_121945_ neighbour in the m_6350_ direction is
     * returned, which canBreak still filters.
     */
    private BlockPos findBlockingBlock(Player target) {
        Vec3 start = m_146892_();
        Vec3 end = target.m_146892_();
        Vec3 toTarget = end.m_82546_(start);
        double distance = toTarget.m_82553_();
        if (distance < 1.5D)
            return null;
        Vec3 reach = start.m_82549_(toTarget.m_82541_().m_82490_(Math.min(distance, 3.5D)));
        // ClipContext.Fluid.NONE means fluids never stop the ray; only collision shapes do.
        BlockHitResult hit = this.f_19853_.m_45547_(new ClipContext(start, reach, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() == HitResult.Type.BLOCK)
            return hit.m_82425_();
        if (this.f_19862_)
            return m_20183_().m_121945_(m_6350_());
        return null;
    }

    /**
     * Refuses states where m_60795_ holds, the five listed block types, and any state whose
     * m_60800_ value is negative.
     */
    private boolean canBreak(BlockState state, BlockPos pos) {
        if (state.m_60795_())
            return false;
        if (state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_50257_) || state.m_60713_(Blocks.f_50258_)
            || state.m_60713_(Blocks.f_50446_) || state.m_60713_(Blocks.f_50375_))
            return false;
        return state.m_60800_(this.f_19853_, pos) >= 0.0F;
    }

    private boolean isExternalSoundId(String soundId) {
        if (soundId == null)
            return false;
        String trimmed = soundId.trim();
        if (trimmed.isEmpty())
            return false;
        String lower = trimmed.toLowerCase(Locale.ROOT);
        if (SOUND_NONE.equals(lower))
            return false;
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("local:") || lower.startsWith("asset:")
            || lower.startsWith("pack:") || (lower.startsWith("assets/") && hasSoundExtension(lower))
            || (hasSoundExtension(lower) && looksLikeResourceId(trimmed));
    }

    private boolean hasSoundExtension(String value) {
        return value.endsWith(".wav") || value.endsWith(".ogg") || value.endsWith(".mp3");
    }

    /**
     * Needs a colon at index 2 or later with at least one character after it. Examples: "ab:c"
     * passes, "a:b" fails because its colon is at index 1, and "ab:" fails because nothing follows
     * the colon.
     */
    private boolean looksLikeResourceId(String value) {
        int colon = value.indexOf(':');
        return colon > 1 && colon + 1 < value.length();
    }

    /**
     * Falls back to SoundEvents.f_215762_ when parsing yields null or ForgeRegistries.SOUND_EVENTS
     * has no entry for the id.
     */
    private SoundEvent getAmbientSoundEvent() {
        String soundId = getSoundId();
        ResourceLocation id = (soundId == null) ? null : ResourceLocation.m_135820_(soundId);
        if (id != null) {
            SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(id);
            if (sound != null)
                return sound;
        }
        return SoundEvents.f_215762_;
    }

    public int getNextbotId() { return this.f_19804_.m_135370_(DATA_NEXTBOT_ID); }

    public void setNextbotId(int id) { this.f_19804_.m_135381_(DATA_NEXTBOT_ID, id); }

    /**
     * Blank or null stored values read back as the default, so callers never see an empty id;
     * getSoundId does the same.
     */
    public String getTextureId() {
        String value = this.f_19804_.m_135370_(DATA_TEXTURE_ID);
        return (value == null || value.isBlank()) ? DEFAULT_TEXTURE_ID : value;
    }

    public void setTextureId(String textureId) {
        if (textureId == null || textureId.isBlank()) {
            this.f_19804_.m_135381_(DATA_TEXTURE_ID, DEFAULT_TEXTURE_ID);
        } else {
            this.f_19804_.m_135381_(DATA_TEXTURE_ID, textureId.trim());
        }
    }

    public String getSoundId() {
        String value = this.f_19804_.m_135370_(DATA_SOUND_ID);
        return (value == null || value.isBlank()) ? DEFAULT_SOUND_ID : value;
    }

    /**
     * Blank or null input stores DEFAULT_SOUND_ID, any casing of none stores SOUND_NONE, and
     * anything else is trimmed. Example: " None " is stored as "none".
     */
    public void setSoundId(String soundId) {
        if (soundId == null || soundId.isBlank()) {
            this.f_19804_.m_135381_(DATA_SOUND_ID, DEFAULT_SOUND_ID);
        } else {
            String trimmed = soundId.trim();
            if (SOUND_NONE.equalsIgnoreCase(trimmed)) {
                this.f_19804_.m_135381_(DATA_SOUND_ID, SOUND_NONE);
            } else {
                this.f_19804_.m_135381_(DATA_SOUND_ID, trimmed);
            }
        }
    }

    /**
     * breakCooldown and the boat state are not written, so they start at zero after loading.
     */
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("NextbotId", getNextbotId());
        tag.m_128359_("TextureId", getTextureId());
        tag.m_128359_("SoundId", getSoundId());
        tag.m_128405_("AmbientCooldown", this.ambientCooldown);
        tag.m_128379_("AssignedPack", this.f_19804_.m_135370_(DATA_ASSIGNED_PACK));
    }

    /**
     * Each key is read only when it is present with the expected tag type, and missing keys leave
     * the current values alone. Without AssignedPack, a loaded texture or sound that differs from
     * the defaults still marks the pack as assigned, so assignPackIfNeeded will not replace it.
     */
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("NextbotId", 99))
            setNextbotId(tag.m_128451_("NextbotId"));
        if (tag.m_128425_("TextureId", 8))
            setTextureId(tag.m_128461_("TextureId"));
        if (tag.m_128425_("SoundId", 8))
            setSoundId(tag.m_128461_("SoundId"));
        if (tag.m_128425_("AmbientCooldown", 99))
            this.ambientCooldown = tag.m_128451_("AmbientCooldown");
        if (tag.m_128425_("AssignedPack", 1)) {
            this.f_19804_.m_135381_(DATA_ASSIGNED_PACK, tag.m_128471_("AssignedPack"));
        } else if (!DEFAULT_TEXTURE_ID.equals(getTextureId()) || !DEFAULT_SOUND_ID.equals(getSoundId())) {
            this.f_19804_.m_135381_(DATA_ASSIGNED_PACK, true);
        }
    }

    /**
     * The 0.90 given to Attributes.f_22279_ is read by NextbotMoveControl on every tick and
     * multiplied by the move speed value.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22276_, 200.0D)
            .m_22268_(Attributes.f_22279_, 0.90D)
            .m_22268_(Attributes.f_22277_, 256.0D)
            .m_22268_(Attributes.f_22281_, 1000.0D)
            .m_22268_(Attributes.f_22278_, 1.0D);
    }

    /**
     * Rejects PEACEFUL difficulty, m_60795_ false at pos or at its m_7494_ neighbour, and m_60795_
     * true at its m_7495_ neighbour. For NATURAL and CHUNK_GENERATION only, pos must also be at or
     * above the MOTION_BLOCKING_NO_LEAVES height; other spawn reasons skip that check.
     */
    public static boolean canSpawn(EntityType<NextbotEntity> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        if (level.m_46791_() == Difficulty.PEACEFUL)
            return false;
        if (!level.m_8055_(pos).m_60795_())
            return false;
        if (!level.m_8055_(pos.m_7494_()).m_60795_())
            return false;
        if (level.m_8055_(pos.m_7495_()).m_60795_())
            return false;
        if (reason == MobSpawnType.NATURAL || reason == MobSpawnType.CHUNK_GENERATION) {
            BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos);
            if (pos.m_123342_() < surface.m_123342_())
                return false;
        }
        return true;
    }
}
