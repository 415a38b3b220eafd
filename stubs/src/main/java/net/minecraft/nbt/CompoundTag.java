// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/** Named tags. A missing or mistyped key reads 0, "" or false; numeric getters take any numeric type. */
public class CompoundTag implements Tag {
    final Map<String, Tag> tags = new HashMap<>();

    public byte m_7060_() { return 10; }
    /** put() */
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    /** putByte() */
    public void m_128344_(String key, byte v) { tags.put(key, new NumericTag(1, v)); }
    /** putInt() */
    public void m_128405_(String key, int v) { tags.put(key, new NumericTag(3, v)); }
    /** putLong() */
    public void m_128356_(String key, long v) { tags.put(key, new NumericTag(4, v)); }
    /** putFloat() */
    public void m_128350_(String key, float v) { tags.put(key, new NumericTag(5, v)); }
    /** putString() */
    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); }
    /** putBoolean(): a byte 1/0 */
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }
    /** contains() */
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /** contains(key, type): 99 matches any numeric type */
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        int id = t == null ? 0 : t.m_7060_();
        return id == type || type == 99 && id >= 1 && id <= 6;
    }
    private Number num(String key) { return m_128425_(key, 99) ? ((NumericTag) tags.get(key)).value : 0; }
    /** getByte() */
    public byte m_128445_(String key) { return num(key).byteValue(); }
    /** getInt() */
    public int m_128451_(String key) { return num(key).intValue(); }
    /** getLong() */
    public long m_128454_(String key) { return num(key).longValue(); }
    /** getFloat() */
    public float m_128457_(String key) { return num(key).floatValue(); }
    /** getBoolean(): numeric and not 0 */
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    /** getString() */
    public String m_128461_(String key) { return m_128425_(key, 8) ? ((StringTag) tags.get(key)).value : ""; }
    /** getCompound(): empty if absent */
    public CompoundTag m_128469_(String key) { return m_128425_(key, 10) ? (CompoundTag) tags.get(key) : new CompoundTag(); }
    /** getList(): empty if absent or holding another element type */
    public ListTag m_128437_(String key, int type) {
        ListTag l = m_128425_(key, 9) ? (ListTag) tags.get(key) : new ListTag();
        return l.isEmpty() || l.get(0).m_7060_() == type ? l : new ListTag();
    }
}
