// Stand-in for Forge 43: not the real code.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

public class ForgeSpawnEggItem extends Item {
    /** ForgeSpawnEggItem(type, backgroundColor, highlightColor, props) */
    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        // Type and colors are ignored, unlike Forge.
        super(props);
    }
}
