// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.nbt;

/** An NBT value. */
public interface Tag {
    /** getId(): 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound */
    byte m_7060_();
}
