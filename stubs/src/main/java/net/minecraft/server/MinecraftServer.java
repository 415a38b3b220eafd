// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** The integrated server: one overworld, saved in level.dat, entities.dat, blocks.dat and data/ of the world folder. */
public class MinecraftServer implements CommandSource {
    public static final BlockPos WORLD_SPAWN = new BlockPos(0, -60, 0);
    private final File worldFolder;
    private final ServerLevel overworld;
    /**
     * One player only; the game tracks any number of players through its player list.
     */
    public final ServerPlayer player;
    public Difficulty difficulty = Difficulty.NORMAL;
    private Commands commands;
    private boolean running = true;

    /** Loads the world folder when it was saved before, else makes a new flat world; places the player and starts. */
    public MinecraftServer(File worldFolder) throws IOException {
        this.worldFolder = worldFolder;
        File levelFile = new File(worldFolder, "level.dat");
        CompoundTag data = levelFile.exists() ? NbtIo.m_128937_(levelFile).m_128469_("Data") : new CompoundTag();
        Map<BlockPos, BlockState> blocks = new HashMap<>();
        ListTag savedBlocks = data.m_128437_("Blocks", 10);
        for (int i = 0; i < savedBlocks.size(); i++) {
            CompoundTag block = savedBlocks.m_128728_(i);
            BlockPos pos = new BlockPos(block.m_128451_("X"), block.m_128451_("Y"), block.m_128451_("Z"));
            blocks.put(pos, ForgeRegistries.BLOCKS.getValue(new ResourceLocation(block.m_128461_("Name"))).m_49966_());
        }
        if (data.m_128441_("Difficulty")) difficulty = Difficulty.values()[data.m_128451_("Difficulty")];
        this.overworld = new ServerLevel(this, blocks, worldFolder, data.m_128454_("Time"));
        ListTag entities = data.m_128437_("Entities", 10);
        for (int i = 0; i < entities.size(); i++) {
            CompoundTag tag = entities.m_128728_(i);
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
            Entity entity = type == null ? null : type.m_20615_(overworld);
            if (entity == null) continue;
            entity.m_20258_(tag);
            overworld.m_7967_(entity);
        }
        this.player = new ServerPlayer(this, overworld, "Dev");
        player.m_7678_(WORLD_SPAWN.m_123341_() + 0.5D, WORLD_SPAWN.m_123342_(), WORLD_SPAWN.m_123343_() + 24.5D, 0.0F, 0.0F);
        overworld.m_7967_(player);
        // Posted before the commands are built, so m_129892_ gives null to its handlers; in the
        // game the commands already exist when this event fires.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
        this.commands = new Commands();
    }

    /** overworld() */
    public ServerLevel m_129783_() { return overworld; }

    /** getAllLevels() */
    public Iterable<ServerLevel> m_129785_() { return List.of(overworld); }

    /** getCommands() */
    public Commands m_129892_() { return commands; }

    /** isRunning() */
    public boolean m_130010_() { return running; }

    /** halt() */
    public void m_7570_(boolean wait) { running = false; }

    /** createCommandSourceStack(): the console, at the world spawn, permission 4 */
    public CommandSourceStack m_129893_() {
        return new CommandSourceStack(this, Vec3.m_82512_(WORLD_SPAWN).m_82520_(-0.5D, -0.5D, -0.5D), new Vec2(0.0F, 0.0F), overworld, 4, this);
    }

    /** sendSystemMessage(): the console prints it */
    public void m_213846_(Component message) { System.out.println(message.getString()); }

    /** tickServer(): ServerTickEvent START, the level's tick, ServerTickEvent END */
    public void m_5705_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        // Ticks only the overworld; the game's tick also handles the network, the players and a
        // periodic autosave.
        overworld.m_8793_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** saveAllChunks(): game time, changed blocks, entities (players are not kept) and saved data */
    public void m_195514_() throws IOException {
        CompoundTag data = new CompoundTag();
        data.m_128356_("Time", overworld.m_46467_());
        data.m_128405_("Difficulty", difficulty.ordinal());
        ListTag blocks = new ListTag();
        overworld.blocks.forEach((pos, state) -> {
            CompoundTag block = new CompoundTag();
            block.m_128405_("X", pos.m_123341_());
            block.m_128405_("Y", pos.m_123342_());
            block.m_128405_("Z", pos.m_123343_());
            block.m_128359_("Name", state.m_60734_().toString());
            blocks.add(block);
        });
        data.m_128365_("Blocks", blocks);
        ListTag entities = new ListTag();
        for (Entity entity : overworld.getAllEntities()) {
            if (entity instanceof Player || entity.m_213877_()) continue;
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("id", ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString());
            entities.add(entity.m_20240_(tag));
        }
        data.m_128365_("Entities", entities);
        CompoundTag root = new CompoundTag();
        root.m_128365_("Data", data);
        worldFolder.mkdirs();
        // Blocks and entities all go into level.dat here; the game keeps them in region files and
        // also writes level.dat_old as a backup.
        NbtIo.m_128944_(root, new File(worldFolder, "level.dat"));
        overworld.m_8895_().m_78151_();
    }
}
