// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.network.syncher;

/** The value codec of a synched value; opaque here (values pass within one process). */
public interface EntityDataSerializer<T> {
}
