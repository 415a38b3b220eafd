// Stand-in for Forge 43: not the real code.
package net.minecraftforge.api.distmarker;

/** Dist: the physical side. */
public enum Dist { CLIENT, DEDICATED_SERVER }
