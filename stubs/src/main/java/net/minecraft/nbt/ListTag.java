// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Takes mixed element types; the game's ListTag rejects them.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public byte m_7060_() { return 9; }
    /** getCompound(i): empty if not a compound */
    public CompoundTag m_128728_(int i) { return get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** getDouble(i): 0 if not a double */
    public double m_128772_(int i) { return get(i) instanceof NumericTag n && n.id == 6 ? n.value.doubleValue() : 0.0D; }
    /** getFloat(i): 0 if not a float */
    public float m_128775_(int i) { return get(i) instanceof NumericTag n && n.id == 5 ? n.value.floatValue() : 0.0F; }
}
