// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** The server's commands: the few vanilla ones the stand-in needs, then those added through RegisterCommandsEvent. */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // One greedy string split on spaces, so only whole-number coordinates and a plain block id
        // parse; the game's setblock takes relative coordinates, block properties and a replace,
        // destroy or keep mode.
        dispatcher.register(m_82127_("setblock").requires(s -> s.m_6761_(2)).then(m_82129_("pos_block", StringArgumentType.greedyString())
                .executes(ctx -> setBlock(ctx.getSource(), StringArgumentType.getString(ctx, "pos_block").split(" ")))));
        // Always moves the server's one player, whatever the source; the game's tp also takes
        // target entities and relative coordinates.
        dispatcher.register(m_82127_("tp").requires(s -> s.m_6761_(2)).then(m_82129_("location", StringArgumentType.greedyString())
                .executes(ctx -> teleport(ctx.getSource(), StringArgumentType.getString(ctx, "location").split(" ")))));
        // Two of the game's four modes, with no target argument, and always applied to the
        // server's one player.
        dispatcher.register(m_82127_("gamemode").requires(s -> s.m_6761_(2))
                .then(m_82127_("survival").executes(ctx -> gameMode(ctx.getSource(), "survival")))
                .then(m_82127_("creative").executes(ctx -> gameMode(ctx.getSource(), "creative"))));
        dispatcher.register(m_82127_("stop").requires(s -> s.m_6761_(4)).executes(ctx -> {
            ctx.getSource().m_81354_(Component.m_237113_("Stopping the server"), true);
            ctx.getSource().m_81377_().m_7570_(false);
            return 1;
        }));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** literal() */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }

    /** argument() */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

    /** performPrefixedCommand(): runs the line; a syntax error goes to the source as a failure; gives the command's result */
    public int performCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237113_("An unexpected error occurred trying to execute that command: " + e));
            return 0;
        }
    }

    private static int setBlock(CommandSourceStack source, String[] args) throws CommandSyntaxException {
        if (args.length != 4) throw new CommandSyntaxException("Expected <x> <y> <z> <block>");
        BlockPos pos = new BlockPos(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        ResourceLocation id = ResourceLocation.m_135820_(args[3]);
        Block block = id == null ? null : ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) throw new CommandSyntaxException("Unknown block type '" + args[3] + "'");
        source.m_81372_().m_7731_(pos, block.m_49966_(), 3);
        source.m_81354_(Component.m_237113_("Changed the block at " + args[0] + ", " + args[1] + ", " + args[2]), true);
        return 1;
    }

    private static int teleport(CommandSourceStack source, String[] args) throws CommandSyntaxException {
        if (args.length != 3 && args.length != 5) throw new CommandSyntaxException("Expected <x> <y> <z> [<yaw> <pitch>]");
        ServerPlayer player = source.m_81377_().player;
        float yaw = args.length == 5 ? Float.parseFloat(args[3]) : player.m_146908_();
        float pitch = args.length == 5 ? Float.parseFloat(args[4]) : player.m_146909_();
        player.m_7678_(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]), yaw, pitch);
        source.m_81354_(Component.m_237113_(String.format("Teleported %s to %.1f, %.1f, %.1f", player.m_7755_().getString(), player.m_20185_(), player.m_20186_(), player.m_20189_())), true);
        return 1;
    }

    private static int gameMode(CommandSourceStack source, String mode) {
        ServerPlayer player = source.m_81377_().player;
        player.gameMode = mode;
        source.m_81354_(Component.m_237113_("Set " + player.m_7755_().getString() + "'s game mode to " + (mode.equals("creative") ? "Creative" : "Survival") + " Mode"), true);
        return 1;
    }
}
