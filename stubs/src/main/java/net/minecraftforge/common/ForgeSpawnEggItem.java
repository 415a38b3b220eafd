// Stand-in for Forge 43: not the real code.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    /** ForgeSpawnEggItem(type, backgroundColor, highlightColor, props): the type is resolved lazily. */
    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
        this.type = type;
    }

    /** Stand-in: getType(), resolves the supplier. */
    public EntityType<?> getType() {
        return type.get();
    }
}
