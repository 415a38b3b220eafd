// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.network.chat;

public interface Component {
    /** literal(): plain text */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
    /** getString(): the plain text */
    String getString();
}
