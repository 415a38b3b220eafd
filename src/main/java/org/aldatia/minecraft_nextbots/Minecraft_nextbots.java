/*
 * Registers the mod's block, its two items and the nextbot entity type through Forge deferred
 * registers, then runs a server-side timer that spawns a nextbot near a randomly picked player.
 * The constructor attaches the registers and this instance to the event buses. Common setup adds a
 * spawn placement rule, and server start seeds NextbotIdManager and loads packs before any tick
 * handling. At the end of each server tick the schedule in NextbotWorldSpawnData is read; once its
 * tick is reached a spawn is tried, and the outcome picks a retry or the next regular spawn.
 * Client setup binds the renderer, and a mod-bus handler supplies the entity's attributes.
 */
package org.aldatia.minecraft_nextbots;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.aldatia.minecraft_nextbots.client.renderer.NextbotRenderer;
import org.aldatia.minecraft_nextbots.command.NextbotCommands;
import org.aldatia.minecraft_nextbots.entity.NextbotEntity;
import org.aldatia.minecraft_nextbots.entity.NextbotIdManager;
import org.aldatia.minecraft_nextbots.pack.NextbotPackManager;
import org.aldatia.minecraft_nextbots.world.NextbotWorldSpawnData;
import org.slf4j.Logger;

/**
 * Forge finds this class through the MODID value; the static register fields below exist from
 * class load, but their suppliers only run when the registers fire on the mod bus.
 */
@Mod(Minecraft_nextbots.MODID)
public class Minecraft_nextbots {
    /**
     * Namespace for every registry entry here and the prefix of the entity id built for NEXTBOT.
     */
    public static final String MODID = "minecraft_nextbots";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Entries must be added to these registers before the constructor attaches them to the mod
     * bus.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);

    public static final RegistryObject<Block> EXAMPLE_BLOCK = BLOCKS.register("example_block",
            () -> new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_)));
    /**
     * The block item calls EXAMPLE_BLOCK.get() inside its supplier, which works because Forge
     * registers blocks before items.
     */
    public static final RegistryObject<Item> EXAMPLE_BLOCK_ITEM = ITEMS.register("example_block",
            () -> new BlockItem(EXAMPLE_BLOCK.get(), new Item.Properties().m_41491_(CreativeModeTab.f_40749_)));

    /**
     * Built with NextbotEntity::new as the factory and the MONSTER category; the 0.6F/0.9F pair,
     * the 8 and the full "minecraft_nextbots:nextbot" id go to the builder calls as written.
     */
    public static final RegistryObject<EntityType<NextbotEntity>> NEXTBOT = ENTITY_TYPES.register("nextbot",
            () -> EntityType.Builder.m_20704_(NextbotEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 0.9F)
                    .m_20702_(8)
                    .m_20712_(MODID + ":nextbot"));
    /**
     * The egg is handed the NEXTBOT RegistryObject itself rather than its value, so the entity
     * type is looked up only when needed; 0x101010 and 0xf8f8f8 are its two egg colours.
     */
    public static final RegistryObject<Item> NEXTBOT_SPAWN_EGG = ITEMS.register("nextbot_spawn_egg",
            () -> new ForgeSpawnEggItem(NEXTBOT, 0x101010, 0xf8f8f8, new Item.Properties().m_41491_(CreativeModeTab.f_40753_)));

    public Minecraft_nextbots() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        // Without this call onServerStarting, onRegisterCommands and onServerTick never fire; the
        // static nested classes are picked up through their own annotations instead.
        MinecraftForge.EVENT_BUS.register(this); // Registers the running instance
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("HELLO FROM COMMON SETUP");
        LOGGER.info("DIRT BLOCK >> {}", ForgeRegistries.BLOCKS.getKey(Blocks.f_50493_));
        // enqueueWork defers the call to the main thread after the parallel setup stage; the rule
        // places NEXTBOT on ground using the MOTION_BLOCKING_NO_LEAVES heightmap, with
        // NextbotEntity.canSpawn deciding each spot.
        event.enqueueWork(() -> SpawnPlacements.m_21754_(NEXTBOT.get(), SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, NextbotEntity::canSpawn));
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
        // Both calls run once per server start, before the first tick reaches the spawn schedule.
        NextbotIdManager.seedFromWorld(event.getServer());
        NextbotPackManager.loadPacks();
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        NextbotCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick events arrive in a START and an END phase; acting only on END keeps this to
        // one run per tick.
        if (event.phase != TickEvent.Phase.END) return;
        ServerLevel level = event.getServer().m_129783_();
        if (level == null) return;

        NextbotWorldSpawnData data = NextbotWorldSpawnData.get(level);
        long now = level.m_46467_();
        // Current game time and the level's random source are passed on every tick, before the
        // schedule is read.
        data.scheduleInitial(now, level.m_213780_());

        long nextTick = data.getNextSpawnTick();
        // A non-positive next tick means nothing is scheduled; otherwise it waits, e.g. with
        // nextTick 1200 the call at time 1199 returns and the one at 1200 tries a spawn.
        if (nextTick <= 0 || now < nextTick) return;

        boolean spawned = spawnNextbotNearRandomPlayer(level);
        if (!spawned) {
            // A failed attempt reschedules from now with the fixed value 30 instead of drawing a
            // fresh random interval.
            data.scheduleRetry(now, 30);
        } else {
            data.scheduleNext(now, level.m_213780_());
        }
    }

    /**
     * Makes players.size() * 2 random draws with replacement, so with 3 players it tries 6 picks;
     * a candidate is taken only if its first two checks are false and the third is true, and if no
     * draw qualifies it returns false even when an eligible player exists.
     */
    private boolean spawnNextbotNearRandomPlayer(ServerLevel level) {
        List<ServerPlayer> players = level.m_6907_();
        if (players.isEmpty()) return false;
        ServerPlayer target = null;
        RandomSource random = level.m_213780_();
        for (int i = 0; i < players.size() * 2; i++) {
            ServerPlayer candidate = players.get(random.m_188503_(players.size()));
            if (!candidate.m_5833_() && !candidate.m_7500_() && candidate.m_6084_()) {
                target = candidate;
                break;
            }
        }
        if (target == null) return false;
        return spawnNextbotNearPlayer(level, target);
    }

    /**
     * Tries up to 12 points on a ring around the player: the angle is a full turn times a random
     * value and the distance is 16 plus 16 times another, so a value of 0.5 gives 24 blocks.
     */
    private boolean spawnNextbotNearPlayer(ServerLevel level, Player player) {
        RandomSource random = level.m_213780_();
        for (int attempt = 0; attempt < 12; attempt++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            double distance = 16.0D + random.m_188500_() * 16.0D;
            double x = player.m_20185_() + Math.cos(angle) * distance;
            double z = player.m_20189_() + Math.sin(angle) * distance;
            BlockPos base = new BlockPos(x, player.m_20186_(), z);
            // The heightmap already gives the first free block above the ground: the spot to stand on.
            BlockPos spawnPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, base);
            // The block at the spot and the one above must pass the state check and the one below
            // must fail it; any mismatch moves on to the next attempt.
            if (!level.m_8055_(spawnPos).m_60795_()) continue;
            if (!level.m_8055_(spawnPos.m_7494_()).m_60795_()) continue;
            if (level.m_8055_(spawnPos.m_7495_()).m_60795_()) continue;

            NextbotEntity entity = NEXTBOT.get().m_20615_(level);
            // A null from the factory ends the search at once with false, skipping the remaining
            // attempts.
            if (entity == null) return false;
            // Adding 0.5 centres the entity on the block; the yaw is a random angle up to 360 and
            // the pitch is zero.
            entity.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5,
                    random.m_188501_() * 360.0F, 0.0F);
            // If the level rejects the entity it is never added and the loop tries another spot.
            if (level.m_45786_(entity)) {
                entity.m_21530_();
                level.m_7967_(entity);
                return true;
            }
        }
        return false;
    }

    /**
     * Loaded only on the physical client, so client-only classes such as Minecraft and the
     * renderer stay off a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HELLO FROM CLIENT SETUP");
            LOGGER.info("MINECRAFT NAME >> {}", Minecraft.m_91087_().m_91094_().m_92546_());
            EntityRenderers.m_174036_(NEXTBOT.get(), NextbotRenderer::new);
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEventBusEvents {
        @SubscribeEvent
        public static void registerEntityAttributes(EntityAttributeCreationEvent event) {
            // The entity type needs this attribute set, built by NextbotEntity.createAttributes,
            // before instances can be created.
            event.put(NEXTBOT.get(), NextbotEntity.createAttributes().m_22265_());
        }
    }
}
