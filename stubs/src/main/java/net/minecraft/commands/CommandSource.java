// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Where a command's feedback goes: the console, or a player. */
public interface CommandSource {
    /** sendSystemMessage() */
    void m_213846_(Component message);
}
