// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.util;

/**
 * Here atan2 is the exact Math.atan2; the game's version uses lookup tables and can differ
 * slightly.
 */
public class Mth {
    /** clamp() */
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    /** clamp() */
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /** atan2(), radians */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    /** lerp() */
    public static float m_14179_(float delta, float a, float b) { return a + delta * (b - a); }
    /** wrapDegrees(): into [-180, 180) */
    public static float m_14177_(float v) {
        float f = v % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
    /** floor() */
    public static int m_14107_(double v) { int i = (int) v; return v < i ? i - 1 : i; }
}
