/*
 * Registers the nextbot command tree with Brigadier and implements its handlers on the server
 * side. Every branch sits behind a requires check on m_6761_(2). The list, remove, settexture and
 * setsound commands scan every server level for NextbotEntity instances, while packs, reloadpacks
 * and spawn go through NextbotPackManager. Each handler returns an int command result: a count for
 * the listing commands, 1 on success, and 0 when nothing was found or created.
 */
package org.aldatia.minecraft_nextbots.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.aldatia.minecraft_nextbots.Minecraft_nextbots;
import org.aldatia.minecraft_nextbots.entity.NextbotEntity;
import org.aldatia.minecraft_nextbots.entity.NextbotIdManager;
import org.aldatia.minecraft_nextbots.pack.NextbotPack;
import org.aldatia.minecraft_nextbots.pack.NextbotPackManager;

public final class NextbotCommands
{
    /**
     * Only static members are exposed, so the class is never instantiated.
     */
    private NextbotCommands()
    {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // IntegerArgumentType.integer(0) rejects negative ids while parsing, so the handlers never
        // see them. The texture and sound arguments are greedy strings that take the rest of the
        // input, spaces included, which is why each is the last node of its branch. The pack name
        // uses string(), so it is a single word or a quoted phrase. Bare spawn passes "random",
        // the same as typing it.
        dispatcher.register(Commands.m_82127_("nextbot")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("list")
                        .executes(ctx -> listNextbots(ctx.getSource())))
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("id", IntegerArgumentType.integer(0))
                                .executes(ctx -> removeNextbot(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "id")))))
                .then(Commands.m_82127_("settexture")
                        .then(Commands.m_82129_("id", IntegerArgumentType.integer(0))
                                .then(Commands.m_82129_("texture", StringArgumentType.greedyString())
                                        .executes(ctx -> setTexture(ctx.getSource(),
                                                IntegerArgumentType.getInteger(ctx, "id"),
                                                StringArgumentType.getString(ctx, "texture"))))))
                .then(Commands.m_82127_("setsound")
                        .then(Commands.m_82129_("id", IntegerArgumentType.integer(0))
                                .then(Commands.m_82129_("sound", StringArgumentType.greedyString())
                                        .executes(ctx -> setSound(ctx.getSource(),
                                                IntegerArgumentType.getInteger(ctx, "id"),
                                                StringArgumentType.getString(ctx, "sound"))))))
                .then(Commands.m_82127_("packs")
                        .executes(ctx -> listPacks(ctx.getSource())))
                .then(Commands.m_82127_("reloadpacks")
                        .executes(ctx -> reloadPacks(ctx.getSource())))
                .then(Commands.m_82127_("spawn")
                        .executes(ctx -> spawnPack(ctx.getSource(), "random"))
                        .then(Commands.m_82129_("pack", StringArgumentType.string())
                                .executes(ctx -> spawnPack(ctx.getSource(), StringArgumentType.getString(ctx, "pack"))))));
    }

    private static int listNextbots(CommandSourceStack source)
    {
        MinecraftServer server = source.m_81377_();
        int count = 0;

        // The count spans all levels and becomes the command result, so with no nextbots the total
        // line still prints and 0 is returned.
        for (ServerLevel level : server.m_129785_())
        {
            for (NextbotEntity nextbot : level.m_45976_(NextbotEntity.class, getSearchBox(level)))
            {
                count++;
                source.m_81354_(Component.m_237113_(
                        "Nextbot " + nextbot.getNextbotId()
                                + " @ " + formatPos(nextbot)
                                + " dim=" + level.m_46472_().m_135782_()
                ), false);
            }
        }

        source.m_81354_(Component.m_237113_("Total nextbots: " + count), false);
        return count;
    }

    private static int removeNextbot(CommandSourceStack source, int id)
    {
        // findById returns the first match in level order, or null. On null an error is sent and 0
        // returned, the same pattern the setters use.
        NextbotEntity nextbot = findById(source.m_81377_(), id);
        if (nextbot == null)
        {
            source.m_81352_(Component.m_237113_("No nextbot found with id " + id));
            return 0;
        }

        // Acts only on the first entity found. Any other entity sharing this id is left in place.
        nextbot.m_146870_();
        source.m_81354_(Component.m_237113_("Removed nextbot " + id), true);
        return 1;
    }

    private static int setTexture(CommandSourceStack source, int id, String texture)
    {
        NextbotEntity nextbot = findById(source.m_81377_(), id);
        if (nextbot == null)
        {
            source.m_81352_(Component.m_237113_("No nextbot found with id " + id));
            return 0;
        }

        // The string is stored as given and is not checked here against any known texture.
        nextbot.setTextureId(texture);
        source.m_81354_(Component.m_237113_(
                "Set texture for nextbot " + id + " to " + texture), true);
        return 1;
    }

    private static int setSound(CommandSourceStack source, int id, String sound)
    {
        NextbotEntity nextbot = findById(source.m_81377_(), id);
        if (nextbot == null)
        {
            source.m_81352_(Component.m_237113_("No nextbot found with id " + id));
            return 0;
        }

        // As with textures, the sound string is passed through without checking.
        nextbot.setSoundId(sound);
        source.m_81354_(Component.m_237113_(
                "Set sound for nextbot " + id + " to " + sound), true);
        return 1;
    }

    private static int listPacks(CommandSourceStack source)
    {
        List<NextbotPack> packs = NextbotPackManager.getPacks();
        // An empty list returns 0, so the result shows that nothing was listed.
        if (packs.isEmpty())
        {
            source.m_81354_(Component.m_237113_("No nextbot packs found in config/nextbots/packs."), false);
            return 0;
        }

        source.m_81354_(Component.m_237113_("Nextbot packs:"), false);
        for (NextbotPack pack : packs)
        {
            source.m_81354_(Component.m_237113_("- " + pack.getName()), false);
        }

        // The result is the number of packs printed; for example, three packs give 3.
        return packs.size();
    }

    private static int reloadPacks(CommandSourceStack source)
    {
        // Always reports success and returns 1. The outcome of loadPacks is not inspected here.
        NextbotPackManager.loadPacks();
        source.m_81354_(Component.m_237113_("Reloaded nextbot packs."), true);
        return 1;
    }

    private static int spawnPack(CommandSourceStack source, String packName)
    {
        ServerLevel level = source.m_81372_();
        // The entity is created from the NEXTBOT type in the source's level before any pack check.
        // A null result ends the command with 0.
        NextbotEntity nextbot = Minecraft_nextbots.NEXTBOT.get().m_20615_(level);
        if (nextbot == null)
        {
            source.m_81352_(Component.m_237113_("Failed to create nextbot entity."));
            return 0;
        }

        Vec3 pos = source.m_81371_();
        // Placed at the source's position, using the f_82471_ component of the source's m_81376_
        // value and 0.0 as the last two arguments.
        nextbot.m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, source.m_81376_().f_82471_, 0.0F);
        // A fresh id is drawn from NextbotIdManager.nextId() here, before the pack name is
        // resolved.
        nextbot.setNextbotId(NextbotIdManager.nextId());

        NextbotPack pack = null;
        // Null, or "random" in any letter case such as "RANDOM", takes the random branch. A pack
        // named random is therefore never looked up by name.
        if (packName != null && !"random".equalsIgnoreCase(packName))
        {
            pack = NextbotPackManager.getByName(packName);
            // An unknown name returns before m_7967_, so the created entity is never added to the
            // level.
            if (pack == null)
            {
                source.m_81352_(Component.m_237113_("No nextbot pack named '" + packName + "'."));
                return 0;
            }
        }
        else
        {
            // getRandom receives the level's m_213780_ value. Its result may be null, which the
            // check below handles.
            pack = NextbotPackManager.getRandom(level.m_213780_());
        }

        // With no pack, the entity is added with its own defaults and the message leaves out the
        // pack name.
        if (pack != null)
        {
            nextbot.applyPack(pack);
        }

        level.m_7967_(nextbot);
        source.m_81354_(Component.m_237113_(
                "Spawned nextbot" + (pack == null ? "" : " (" + pack.getName() + ")") + "."
        ), true);
        return 1;
    }

    /**
     * Linear scan of every level. With duplicate ids the first entity in level order wins, and
     * null means no level had a match.
     */
    private static NextbotEntity findById(MinecraftServer server, int id)
    {
        for (ServerLevel level : server.m_129785_())
        {
            for (NextbotEntity nextbot : level.m_45976_(NextbotEntity.class, getSearchBox(level)))
            {
                if (nextbot.getNextbotId() == id)
                {
                    return nextbot;
                }
            }
        }
        return null;
    }

    private static AABB getSearchBox(ServerLevel level)
    {
        // The box covers x and z from -3.0E7 to 3.0E7, with its vertical limits taken from the
        // level's m_141937_ and m_151558_ values.
        return new AABB(-3.0E7D, level.m_141937_(), -3.0E7D, 3.0E7D, level.m_151558_(), 3.0E7D);
    }

    private static String formatPos(NextbotEntity nextbot)
    {
        // Each coordinate gets one decimal place; for example, 12.345, 64.0 and -7.96 become
        // "12.3, 64.0, -8.0".
        return String.format("%.1f, %.1f, %.1f", nextbot.m_20185_(), nextbot.m_20186_(), nextbot.m_20189_());
    }
}
