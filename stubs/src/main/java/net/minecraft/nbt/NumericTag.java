// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.nbt;

/** A byte, short, int, long, float or double tag (id 1-6). */
public class NumericTag implements Tag {
    final byte id;
    final Number value;

    NumericTag(int id, Number value) { this.id = (byte) id; this.value = value; }
    public byte m_7060_() { return id; }
}
