/*
 * Starts a fresh world and checks that the mod's block, block item, spawn egg and nextbot entity
 * type are the objects registered under its mod id. It then reads the entity type's size and three
 * attribute values of a placed nextbot.
 */
package org.aldatia.minecraft_nextbots;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;

import org.aldatia.minecraft_nextbots.entity.NextbotEntity;
import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void theGameLoadsTheMod() {
        Game.fresh();
        // The block and its item share one registry name, so one ResourceLocation is used for both
        // lookups.
        ResourceLocation block = new ResourceLocation(Minecraft_nextbots.MODID, "example_block");
        assertSame(Minecraft_nextbots.EXAMPLE_BLOCK.get(), ForgeRegistries.BLOCKS.getValue(block));
        assertSame(Minecraft_nextbots.EXAMPLE_BLOCK_ITEM.get(), ForgeRegistries.ITEMS.getValue(block));
        // assertInstanceOf only requires a ForgeSpawnEggItem, not any particular type that it
        // spawns.
        assertInstanceOf(ForgeSpawnEggItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation(Minecraft_nextbots.MODID, "nextbot_spawn_egg")));
        EntityType<NextbotEntity> type = Minecraft_nextbots.NEXTBOT.get();
        assertSame(type, ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(Minecraft_nextbots.MODID, "nextbot")));
        // The entity type's two float dimensions must be exactly 0.6 and 0.9.
        assertEquals(0.6F, type.m_20678_());
        assertEquals(0.9F, type.m_20679_());
        // The attribute values are read from a live bot, so they show what a placed entity
        // actually gets.
        NextbotEntity bot = Game.nextbot(0.5, -60, 30.5);
        assertEquals(200.0D, bot.m_21133_(Attributes.f_22276_));
        assertEquals(0.9D, bot.m_21133_(Attributes.f_22279_));
        assertEquals(256.0D, bot.m_21133_(Attributes.f_22277_));
    }
}
