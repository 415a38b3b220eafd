// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.item;

public class Item {
    private final CreativeModeTab category;

    public Item(Properties properties) { this.category = properties.category; }

    /**
     * Only the tab is kept here; there is no stack size.
     */
    public static class Properties {
        private CreativeModeTab category;

        /** tab() */
        public Properties m_41491_(CreativeModeTab tab) {
            this.category = tab;
            return this;
        }
    }
}
