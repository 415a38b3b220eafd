package org.aldatia.minecraft_nextbots;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.aldatia.minecraft_nextbots.entity.NextbotEntity;

/** The stand-in game as the tests start it: loaded once, with a new world for each test that asks. */
public final class Game {
    /**
     * Saves and the config folder both live under this run directory.
     */
    public static final File DIR = new File("target/test-run");

    private Game() {
    }

    /** A new flat world (the old one deleted), joined by the client. */
    public static MinecraftServer fresh() {
        try {
            // A running server is stopped before its saves are deleted.
            if (Main.server != null) Main.stop();
            delete(new File(DIR, "saves").toPath());
            return Main.start(DIR);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Saves, then opens the same world again. */
    public static MinecraftServer restart() {
        try {
            // Unlike fresh, the saves are kept, so the same world loads again.
            Main.stop();
            return Main.start(DIR);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ServerLevel level() {
        return Main.server.m_129783_();
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Main.tick();
    }

    /** Runs a console command at the world spawn; the feedback lines go into messages, the result is returned. */
    public static int command(String line, List<String> messages) {
        // Level 4 is the highest permission level, so op-only commands run.
        CommandSourceStack source = new CommandSourceStack(message -> messages.add(message.getString()),
                new Vec3(0, -60, 0), new Vec2(0, 0), level(), 4, Main.server);
        return Main.server.m_129892_().performCommand(source, line);
    }

    public static List<String> command(String line) {
        List<String> messages = new ArrayList<>();
        command(line, messages);
        return messages;
    }

    /** Lines printed while the action runs. */
    public static List<String> printed(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush, so every printed line reaches the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            // Restored in finally, so a throwing action does not leave output captured.
            System.setOut(old);
        }
        // String.lines gives no empty last entry for a trailing newline.
        return out.toString().lines().toList();
    }

    /** A nextbot placed at the position and added to the level, kept from any pack as a summon with {AssignedPack:1b} is. */
    public static NextbotEntity nextbot(double x, double y, double z) {
        CompoundTag tag = new CompoundTag();
        // The flag keeps a pack from being assigned, so the bot keeps the default texture and
        // sound.
        tag.m_128379_("AssignedPack", true);
        return nextbot(x, y, z, tag);
    }

    /** A nextbot read from the tag, as a summon with that NBT makes it, placed and added to the level. */
    public static NextbotEntity nextbot(double x, double y, double z, CompoundTag tag) {
        NextbotEntity bot = Minecraft_nextbots.NEXTBOT.get().m_20615_(level());
        // The tag is read before placing, so the position given here wins over any position in the
        // tag.
        bot.m_7378_(tag);
        bot.m_7678_(x, y, z, 0.0F, 0.0F);
        level().m_7967_(bot);
        return bot;
    }

    public static void delete(Path path) throws IOException {
        if (!Files.exists(path)) return;
        try (Stream<Path> files = Files.walk(path)) {
            // Reverse order deletes children before their folder, since Files.delete refuses a
            // folder that is not empty.
            for (Path file : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(file);
        }
    }
}
