// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.level.material;

/**
 * WATER blocks motion here. Minecraft's water material does not; its fluid counts for
 * MOTION_BLOCKING instead.
 */
public class Material {
    /** AIR */
    public static final Material f_76296_ = new Material(false, false, false);
    /** REPLACEABLE_PLANT: grass, vines */
    public static final Material f_76302_ = new Material(false, false, false);
    /** DECORATION: torches */
    public static final Material f_76310_ = new Material(false, false, false);
    /** WATER */
    public static final Material f_76305_ = new Material(false, true, false);
    /** PORTAL */
    public static final Material f_76297_ = new Material(false, false, false);
    /** STONE */
    public static final Material f_76278_ = new Material(true, true, true);
    /** DIRT */
    public static final Material f_76314_ = new Material(true, true, true);
    /** GRASS */
    public static final Material f_76315_ = new Material(true, true, true);
    /** WOOD */
    public static final Material f_76320_ = new Material(true, true, true);
    /** LEAVES */
    public static final Material f_76274_ = new Material(true, true, false);
    /** GLASS */
    public static final Material f_76275_ = new Material(true, true, false);
    private final boolean solid;
    private final boolean blocksMotion;
    private final boolean solidBlocking;

    private Material(boolean solid, boolean blocksMotion, boolean solidBlocking) {
        this.solid = solid;
        this.blocksMotion = blocksMotion;
        this.solidBlocking = solidBlocking;
    }

    /** isSolid(): has a collision shape */
    public boolean m_76333_() { return solid; }

    /** blocksMotion(): counts for the MOTION_BLOCKING heightmaps */
    public boolean m_76334_() { return blocksMotion; }

    /** isSolidBlocking(): stops light */
    public boolean m_76337_() { return solidBlocking; }
}
