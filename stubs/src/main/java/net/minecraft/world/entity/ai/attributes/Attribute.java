// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    public Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /** getDefaultValue() */
    public double m_22082_() { return defaultValue; }

    public String toString() { return descriptionId; }
}
