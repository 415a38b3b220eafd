// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** One flat world: bedrock at y -64, stone up to -62, grass at -61; blocks set since then are kept in a shared map. */
public abstract class Level implements LevelAccessor {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(new ResourceLocation("dimension"), new ResourceLocation("overworld"));
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    /** isClientSide */
    public final boolean f_46443_;
    public final Map<BlockPos, BlockState> blocks;
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected Level(boolean clientSide, Map<BlockPos, BlockState> blocks) {
        this.f_46443_ = clientSide;
        this.blocks = blocks;
    }

    /** getGameTime() */
    public long m_46467_() { return gameTime; }

    /** dimension() */
    public ResourceKey<Level> m_46472_() { return f_46428_; }

    public RandomSource m_213780_() { return f_46441_; }

    /**
     * Both limits are fixed at -64 and 320 here; the game reads them from the dimension type.
     */
    public int m_141937_() { return -64; }

    public int m_151558_() { return 320; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.m_123342_();
        if (y == -64) return Blocks.f_50752_.m_49966_();
        if (y == -63 || y == -62) return Blocks.f_50069_.m_49966_();
        return (y == -61 ? Blocks.f_50440_ : Blocks.f_50016_).m_49966_();
    }

    /** setBlock() */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored and true is always returned here. The game fires neighbour updates
        // according to the flags, and returns false when nothing changed or the position is
        // outside the build height.
        blocks.put(pos, state);
        return true;
    }

    public boolean m_46953_(BlockPos pos, boolean drop, Entity breaker) {
        // There are no drops, particles or break sound here, only a printed line. The game also
        // leaves the fluid's block behind rather than always air.
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        System.out.println(state.m_60734_() + " at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()
                + " destroyed by " + (breaker == null ? "nothing" : breaker.m_7755_().getString()) + (drop ? ", dropping its item" : ""));
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            BlockState state = m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_()));
            boolean matches = type == Heightmap.Types.WORLD_SURFACE ? !state.m_60795_()
                    : state.m_60767_().m_76334_() && !(type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES && state.m_60767_() == Material.f_76274_);
            if (matches) return new BlockPos(pos.m_123341_(), y + 1, pos.m_123343_());
        }
        return new BlockPos(pos.m_123341_(), m_141937_(), pos.m_123343_());
    }

    /** Sky light 15 under open sky, 1 less for each leaf block above, 0 under a block that stops light (no day cycle, no spread); block light falls by 1 a block from its source. */
    public int m_46803_(BlockPos pos) {
        int light = 15;
        for (int y = pos.m_123342_() + 1; y < m_151558_() && light > 0; y++) {
            Material material = m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60767_();
            if (material.m_76337_()) light = 0;
            else if (material == Material.f_76274_) light--;
        }
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos source = entry.getKey();
            int distance = Math.abs(source.m_123341_() - pos.m_123341_()) + Math.abs(source.m_123342_() - pos.m_123342_()) + Math.abs(source.m_123343_() - pos.m_123343_());
            light = Math.max(light, entry.getValue().m_60791_() - distance);
        }
        return light;
    }

    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 step = context.to.m_82546_(context.from);
        int steps = (int) Math.ceil(step.m_82553_() / 0.05D);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = context.from.m_82549_(step.m_82490_(steps == 0 ? 0 : (double) i / steps));
            BlockPos pos = new BlockPos(point.f_82479_, point.f_82480_, point.f_82481_);
            // The hit face is always UP here, and the context's block and fluid modes are not
            // read. The game traces block by block against shapes and reports the face crossed.
            if (m_8055_(pos).m_60767_().m_76333_()) return new BlockHitResult(point, Direction.UP, pos, false);
        }
        return BlockHitResult.m_82426_(context.to, Direction.UP, new BlockPos(context.to.f_82479_, context.to.f_82480_, context.to.f_82481_));
    }

    public boolean m_45786_(Entity entity) { return m_45756_(entity, entity.m_20191_()); }

    public boolean m_45756_(Entity entity, AABB box) {
        // Each cell counts as a full cube when its material matches. The game tests each block's
        // actual collision shape.
        for (int x = floor(box.f_82288_); x <= floor(box.f_82291_ - 1.0E-7D); x++)
            for (int y = floor(box.f_82289_); y <= floor(box.f_82292_ - 1.0E-7D); y++)
                for (int z = floor(box.f_82290_); z <= floor(box.f_82293_ - 1.0E-7D); z++)
                    if (m_8055_(new BlockPos(x, y, z)).m_60767_().m_76333_()) return false;
        return hardEntities(entity, box).isEmpty();
    }

    private List<AABB> hardEntities(Entity entity, AABB box) {
        List<AABB> boxes = new ArrayList<>();
        for (Entity other : entities) {
            if (other != entity && other.m_5829_() && other != entity.m_20202_() && !other.m_213877_() && other.m_20191_().m_82381_(box)) boxes.add(other.m_20191_());
        }
        return boxes;
    }

    /** How far the box can go along the axis (0 x, 1 y, 2 z) before it meets a solid block or a hard entity. */
    public double collide(Entity entity, AABB box, int axis, double delta) {
        if (delta == 0.0D) return 0.0D;
        AABB swept = box.m_82386_(axis == 0 ? delta : 0, axis == 1 ? delta : 0, axis == 2 ? delta : 0);
        AABB area = new AABB(Math.min(box.f_82288_, swept.f_82288_), Math.min(box.f_82289_, swept.f_82289_), Math.min(box.f_82290_, swept.f_82290_),
                Math.max(box.f_82291_, swept.f_82291_), Math.max(box.f_82292_, swept.f_82292_), Math.max(box.f_82293_, swept.f_82293_));
        List<AABB> obstacles = hardEntities(entity, area);
        for (int x = floor(area.f_82288_); x <= floor(area.f_82291_ - 1.0E-7D); x++)
            for (int y = floor(area.f_82289_); y <= floor(area.f_82292_ - 1.0E-7D); y++)
                for (int z = floor(area.f_82290_); z <= floor(area.f_82293_ - 1.0E-7D); z++)
                    if (m_8055_(new BlockPos(x, y, z)).m_60767_().m_76333_()) obstacles.add(new AABB(x, y, z, x + 1, y + 1, z + 1));
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] max = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (AABB obstacle : obstacles) {
            double[] oMin = {obstacle.f_82288_, obstacle.f_82289_, obstacle.f_82290_};
            double[] oMax = {obstacle.f_82291_, obstacle.f_82292_, obstacle.f_82293_};
            boolean overlaps = true;
            for (int other = 0; other < 3; other++) {
                if (other != axis && (oMax[other] <= min[other] + 1.0E-7D || oMin[other] >= max[other] - 1.0E-7D)) overlaps = false;
            }
            if (!overlaps) continue;
            if (delta > 0 && oMin[axis] >= max[axis] - 1.0E-7D) delta = Math.min(delta, oMin[axis] - max[axis]);
            if (delta < 0 && oMax[axis] <= min[axis] + 1.0E-7D) delta = Math.max(delta, oMax[axis] - min[axis]);
        }
        return delta;
    }

    private static int floor(double value) { return (int) Math.floor(value); }

    /** Spectators are left out, as the game's entity selector does. */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && !entity.m_5833_() && entity.m_20191_().m_82381_(area)) found.add(type.cast(entity));
        }
        return found;
    }

    /** getEntities(): every entity in the level */
    public List<Entity> getAllEntities() { return entities; }

    public boolean m_7967_(Entity entity) {
        // The entity is appended with no duplicate check. The game's server level refuses an
        // entity that was already added and returns false.
        entities.add(entity);
        return true;
    }

    public abstract List<? extends Player> m_6907_();

    /** playSound(): for the players near by */
    public abstract void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** playLocalSound(): client only */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {}

    /** A line for a sound a person would hear. */
    protected static void printSound(String side, SoundEvent sound, double x, double y, double z, float volume, float pitch) {
        System.out.println(String.format("[%s sound] %s at %.1f, %.1f, %.1f volume %.2f pitch %.2f", side, sound.m_11660_(), x, y, z, volume, pitch));
    }
}
