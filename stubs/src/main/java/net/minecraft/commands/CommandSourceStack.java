// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final CommandSource source;
    private final Vec3 worldPosition;
    private final Vec2 rotation;
    private final ServerLevel level;
    private final int permissionLevel;
    private final MinecraftServer server;

    public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel, MinecraftServer server) {
        this.source = source;
        this.worldPosition = worldPosition;
        this.rotation = rotation;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.server = server;
    }

    /** hasPermission(): permission level at least n */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** getServer() */
    public MinecraftServer m_81377_() { return server; }

    /** getLevel() */
    public ServerLevel m_81372_() { return level; }

    /** getPosition() */
    public Vec3 m_81371_() { return worldPosition; }

    /** getRotation(): x pitch, y yaw */
    public Vec2 m_81376_() { return rotation; }

    /** sendSuccess(): to the source; the stand-in has no other operators to tell */
    public void m_81354_(Component message, boolean toAdmins) { source.m_213846_(message); }

    /** sendFailure() */
    public void m_81352_(Component message) { source.m_213846_(message); }
}
