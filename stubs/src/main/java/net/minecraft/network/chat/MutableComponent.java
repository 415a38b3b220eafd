// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private final String text;

    MutableComponent(String text) { this.text = text; }
    public String getString() { return text; }
    /**
     * Plain text; the game prints the component's structure.
     */
    public String toString() { return text; }
}
