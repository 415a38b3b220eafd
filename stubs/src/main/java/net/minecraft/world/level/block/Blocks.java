// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the mod names, and the few the stand-in's flat world and console use. */
public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", Properties.m_60939_(Material.f_76296_));
    /** STONE */
    public static final Block f_50069_ = register("stone", Properties.m_60939_(Material.f_76278_).m_60978_(1.5F));
    /** GRASS_BLOCK */
    public static final Block f_50440_ = register("grass_block", Properties.m_60939_(Material.f_76315_).m_60978_(0.6F));
    /** DIRT */
    public static final Block f_50493_ = register("dirt", Properties.m_60939_(Material.f_76314_).m_60978_(0.5F));
    /** OAK_PLANKS */
    public static final Block f_50705_ = register("oak_planks", Properties.m_60939_(Material.f_76320_).m_60978_(2.0F));
    /** GLASS */
    public static final Block f_50058_ = register("glass", Properties.m_60939_(Material.f_76275_).m_60978_(0.3F));
    /** OBSIDIAN */
    public static final Block f_50080_ = register("obsidian", Properties.m_60939_(Material.f_76278_).m_60978_(50.0F));
    /** TORCH */
    public static final Block f_50081_ = register("torch", Properties.m_60939_(Material.f_76310_).m_60953_(14));
    /** OAK_LEAVES */
    public static final Block f_50050_ = register("oak_leaves", Properties.m_60939_(Material.f_76274_).m_60978_(0.2F));
    /** GLOWSTONE */
    public static final Block f_50141_ = register("glowstone", Properties.m_60939_(Material.f_76275_).m_60978_(0.3F).m_60953_(15));
    /** GRASS: the short plant */
    public static final Block f_50034_ = register("grass", Properties.m_60939_(Material.f_76302_));
    /** WATER */
    public static final Block f_49990_ = register("water", Properties.m_60939_(Material.f_76305_).m_60978_(100.0F));
    /** VINE */
    public static final Block f_50191_ = register("vine", Properties.m_60939_(Material.f_76302_).m_60978_(0.2F));
    /** CAVE_VINES */
    public static final Block f_152538_ = register("cave_vines", Properties.m_60939_(Material.f_76302_));
    /** CAVE_VINES_PLANT */
    public static final Block f_152539_ = register("cave_vines_plant", Properties.m_60939_(Material.f_76302_));
    /** WEEPING_VINES */
    public static final Block f_50702_ = register("weeping_vines", Properties.m_60939_(Material.f_76302_));
    /** WEEPING_VINES_PLANT */
    public static final Block f_50703_ = register("weeping_vines_plant", Properties.m_60939_(Material.f_76302_));
    /** TWISTING_VINES */
    public static final Block f_50704_ = register("twisting_vines", Properties.m_60939_(Material.f_76302_));
    /** TWISTING_VINES_PLANT */
    public static final Block f_50653_ = register("twisting_vines_plant", Properties.m_60939_(Material.f_76302_));
    /** BEDROCK */
    public static final Block f_50752_ = register("bedrock", Properties.m_60939_(Material.f_76278_).m_60978_(-1.0F));
    /** END_PORTAL */
    public static final Block f_50257_ = register("end_portal", Properties.m_60939_(Material.f_76297_).m_60978_(-1.0F));
    /** END_PORTAL_FRAME */
    public static final Block f_50258_ = register("end_portal_frame", Properties.m_60939_(Material.f_76278_).m_60978_(-1.0F));
    /** END_GATEWAY */
    public static final Block f_50446_ = register("end_gateway", Properties.m_60939_(Material.f_76297_).m_60978_(-1.0F));
    /** BARRIER */
    public static final Block f_50375_ = register("barrier", Properties.m_60939_(Material.f_76278_).m_60978_(-1.0F));
    /** COMMAND_BLOCK: unbreakable, and not in the mod's list */
    public static final Block f_50272_ = register("command_block", Properties.m_60939_(Material.f_76278_).m_60978_(-1.0F));

    /**
     * Every entry is a plain Block with one state, whereas Minecraft builds AirBlock, GrassBlock,
     * LeavesBlock, TorchBlock, LiquidBlock, VineBlock and other subclasses with their own
     * behaviour.
     */
    private static Block register(String name, Properties properties) {
        // Properties here keep only material, destroy time and light, while Minecraft's entries
        // also set sounds, colours, collision and drop flags and explosion resistance, such as
        // 3600000 for bedrock.
        Block block = new Block(properties);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
