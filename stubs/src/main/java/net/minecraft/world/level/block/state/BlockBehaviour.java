// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Material;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        final Material material;
        float destroyTime;
        int lightEmission;

        private Properties(Material material) { this.material = material; }

        /** of() */
        public static Properties m_60939_(Material material) { return new Properties(material); }

        /** strength(): the destroy time; -1 is unbreakable */
        public Properties m_60978_(float destroyTime) {
            // Minecraft's strength(float) also sets the explosion resistance to the same value,
            // but only the destroy time is kept here.
            this.destroyTime = destroyTime;
            return this;
        }

        /** lightLevel() */
        public Properties m_60953_(int lightEmission) {
            // Minecraft's lightLevel takes a function of the block state, but this stub takes one
            // fixed int.
            this.lightEmission = lightEmission;
            return this;
        }
    }

    public abstract static class BlockStateBase {
        private final Block owner;

        protected BlockStateBase(Block owner) { this.owner = owner; }

        /** getBlock() */
        public Block m_60734_() { return owner; }

        /** is() */
        public boolean m_60713_(Block block) { return owner == block; }

        /** isAir(): air, cave air and void air only */
        public boolean m_60795_() { return owner.properties.material == Material.f_76296_; }

        /** getDestroySpeed(): the hardness; -1 is unbreakable */
        public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties.destroyTime; }

        /** getMaterial() */
        public Material m_60767_() { return owner.properties.material; }

        /** getLightEmission() */
        public int m_60791_() { return owner.properties.lightEmission; }
    }
}
