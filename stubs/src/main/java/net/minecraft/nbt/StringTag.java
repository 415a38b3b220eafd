// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.nbt;

public class StringTag implements Tag {
    final String value;

    StringTag(String value) { this.value = value; }
    public byte m_7060_() { return 8; }
}
