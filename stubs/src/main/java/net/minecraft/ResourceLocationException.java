// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft;

/** Thrown for an invalid resource location. */
public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
