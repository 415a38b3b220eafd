// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextBoolean() */
    boolean m_188499_();
    /** nextDouble() */
    double m_188500_();
    /** nextFloat() */
    float m_188501_();
    /** nextInt(n) */
    int m_188503_(int n);
    /** nextLong() */
    long m_188505_();
    /** nextGaussian() */
    double m_188583_();

    /** create() */
    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }
    /** create(seed) */
    static RandomSource m_216335_(long seed) {
        // The game's create(seed) returns its own LegacyRandomSource; this stub wraps
        // java.util.Random instead.
        Random r = new Random(seed);
        return new RandomSource() {
            public boolean m_188499_() { return r.nextBoolean(); }
            public double m_188500_() { return r.nextDouble(); }
            public float m_188501_() { return r.nextFloat(); }
            public int m_188503_(int n) { return r.nextInt(n); }
            public long m_188505_() { return r.nextLong(); }
            public double m_188583_() { return r.nextGaussian(); }
        };
    }
}
