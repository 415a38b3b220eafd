// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.client;

public class User {
    private final String name;

    public User(String name) { this.name = name; }

    /** getName() */
    public String m_92546_() { return name; }
}
