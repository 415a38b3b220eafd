// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.item;

public class CreativeModeTab {
    /** TAB_BUILDING_BLOCKS */
    public static final CreativeModeTab f_40749_ = new CreativeModeTab("buildingBlocks");
    /** TAB_MISC */
    public static final CreativeModeTab f_40753_ = new CreativeModeTab("misc");
    private final String langId;

    private CreativeModeTab(String langId) { this.langId = langId; }

    public String toString() { return langId; }
}
