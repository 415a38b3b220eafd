// Stand-in for Minecraft 1.19.2 and Forge 43: not the real code.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FrameLog;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

/** The game's entry point: loads the mods as Forge does, runs the integrated server and client, and reads console commands. */
public class Main {
    public static Minecraft minecraft;
    public static MinecraftServer server;
    private static File gameDir;

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "run"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = reader.readLine()) != null; ) lines.add(line);
            } catch (IOException ignored) {
            }
        }, "Server console handler");
        console.setDaemon(true);
        console.start();
        System.out.println("Done! Type a command (nextbot ..., setblock, tp, gamemode, screenshot, stop).");
        while (server.m_130010_()) {
            long tickStart = System.nanoTime();
            for (String line; (line = lines.poll()) != null; ) runCommand(line.trim());
            if (!server.m_130010_()) break;
            tick();
            Thread.sleep(Math.max(0L, 50L - (System.nanoTime() - tickStart) / 1_000_000L));
        }
        stop();
        System.exit(0);
    }

    /** Loads the mods once, then opens run/saves/world (saved or new) and joins it with the client. */
    public static MinecraftServer start(File dir) throws IOException {
        if (minecraft == null) {
            gameDir = dir;
            FMLPaths.loadAbsolutePaths(dir.toPath());
            minecraft = new Minecraft();
            loadMods();
        }
        server = new MinecraftServer(new File(gameDir, "saves/world"));
        minecraft.setLevel(server);
        return server;
    }

    /** One game tick: the server's, then the client's. */
    public static void tick() {
        server.m_5705_();
        minecraft.tick(server);
    }

    /** Saves the world and leaves it. */
    public static void stop() throws IOException {
        System.out.println("Saving the world");
        server.m_195514_();
        minecraft.setLevel(null);
    }

    /** A console line: "screenshot" prints the last frame; anything else is a server command. */
    public static int runCommand(String line) {
        if (line.isEmpty()) return 0;
        if (line.equals("screenshot")) {
            FrameLog.lines().forEach(System.out::println);
            return 1;
        }
        return server.m_129892_().performCommand(server.m_129893_(), line);
    }

    /** Finds each META-INF/mods.toml, builds its @Mod class and subscribers, then fires the mod bus's loading events in order. */
    private static void loadMods() throws IOException {
        Arrays.asList(Blocks.f_50016_, SoundEvents.f_215762_, EntityType.f_20532_);
        ClassLoader loader = Main.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            String modId = null;
            for (String tomlLine : new String(url.openStream().readAllBytes()).split("\n")) {
                // Only the first modId line is kept, whereas Forge reads each mod entry of a
                // mods.toml.
                if (modId == null && tomlLine.trim().startsWith("modId")) modId = tomlLine.split("\"")[1];
            }
            for (Class<?> type : classesBeside(url, loader)) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) construct(type);
            }
            for (Class<?> type : classesBeside(url, loader)) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !subscriber.modid().equals(modId) || !Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Only the block, item and entity-type registries get a RegisterEvent here, whereas Forge
        // posts one for every registry.
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new EntityAttributeCreationEvent());
        FMLCommonSetupEvent commonSetup = new FMLCommonSetupEvent();
        modBus.post(commonSetup);
        commonSetup.runEnqueuedWork();
        modBus.post(new FMLClientSetupEvent());
        minecraft.entityRenderDispatcher.m_6213_(minecraft.m_91098_());
    }

    private static void construct(Class<?> type) {
        try {
            type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to create mod instance " + type.getName(), e);
        }
    }

    /** The classes in the folder or jar that holds the mods.toml. */
    private static List<Class<?>> classesBeside(URL toml, ClassLoader loader) throws IOException {
        List<Class<?>> classes = new ArrayList<>();
        try {
            Path root = toml.getProtocol().equals("jar")
                    ? Paths.get(new URL(toml.getPath().substring(0, toml.getPath().indexOf("!/"))).toURI())
                    : Paths.get(toml.toURI()).getParent().getParent();
            List<String> names = new ArrayList<>();
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/')).forEach(names::add);
                }
            } else {
                try (java.util.jar.JarFile jar = new java.util.jar.JarFile(root.toFile())) {
                    jar.stream().map(java.util.jar.JarEntry::getName).forEach(names::add);
                }
            }
            for (String name : names) {
                // Each class is loaded, though not initialized, to read its annotations, whereas
                // Forge scans class bytes without loading them.
                if (name.endsWith(".class") && !name.contains("module-info")) classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            }
        } catch (URISyntaxException | ClassNotFoundException e) {
            throw new IOException(e);
        }
        return classes;
    }
}
