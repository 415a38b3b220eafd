// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    /** moveControl */
    protected MoveControl f_21342_;
    /** lookControl */
    protected LookControl f_21365_;
    /** navigation */
    protected PathNavigation f_21344_;
    /** goalSelector */
    public final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector */
    public final GoalSelector f_21346_ = new GoalSelector();
    /** xpReward */
    protected int f_21364_;
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);
    private boolean persistenceRequired;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21344_ = m_6037_(level);
        if (!level.f_46443_) m_8099_();
    }

    /** createMobAttributes(): living defaults plus follow range 16 */
    public static AttributeSupplier.Builder m_21552_() { return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D); }

    /** registerGoals() */
    protected void m_8099_() {}

    /** createNavigation() */
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    /** setPathfindingMalus(): node cost; below 0 impassable, 0 free */
    public void m_21441_(BlockPathTypes type, float malus) { pathfindingMalus.put(type, malus); }

    /** setPersistenceRequired() */
    public void m_21530_() { persistenceRequired = true; }

    /** getLookControl() */
    public LookControl m_21563_() { return f_21365_; }

    /** getMoveControl() */
    public MoveControl m_21566_() { return f_21342_; }

    /** getNavigation() */
    public PathNavigation m_21573_() { return f_21344_; }

    /** getTarget() */
    public LivingEntity m_5448_() { return target; }

    /** setTarget() */
    public void m_6710_(LivingEntity target) { this.target = target; }

    /** removeWhenFarAway() */
    public boolean m_6785_(double distanceToClosestPlayer) { return true; }

    /** checkDespawn(): monsters go on peaceful; others far from every player unless persistent */
    public void m_6043_() {
        if (f_19853_.m_46791_() == Difficulty.PEACEFUL && this instanceof Monster) {
            m_146870_();
            return;
        }
        if (persistenceRequired) return;
        double nearest = Double.MAX_VALUE;
        for (Player player : f_19853_.m_6907_()) nearest = Math.min(nearest, m_20280_(player));
        // Only a fixed 128-block limit applies here. The game takes the limit from the mob's
        // category, and also despawns idle mobs at random when they are more than 32 blocks away.
        if (nearest != Double.MAX_VALUE && nearest > 128.0D * 128.0D && m_6785_(nearest)) m_146870_();
    }

    /** serverAiStep(): goals (a full update every other tick), navigation and move control */
    protected void m_6140_() {
        if ((f_19797_ + m_19879_()) % 2 == 0) {
            f_21346_.m_25373_();
            f_21345_.m_25373_();
        }
        // The look control is not ticked here, unlike the game, which ticks the look and jump
        // controls after the move control.
        f_21344_.m_7638_();
        f_21342_.m_8126_();
    }

    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the persistence flag is written here. The game's mob also saves its equipment, drop
        // chances, leash and NoAI.
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
