// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }
    /** The block containing the point. */
    public BlockPos(double x, double y, double z) { super(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }
    /** above() */
    public BlockPos m_7494_() { return m_7918_(0, 1, 0); }
    /** below() */
    public BlockPos m_7495_() { return m_7918_(0, -1, 0); }
    /** offset() */
    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    /** relative() */
    public BlockPos m_121945_(Direction d) { return m_7918_(d.m_122429_(), d.m_122430_(), d.m_122431_()); }
}
