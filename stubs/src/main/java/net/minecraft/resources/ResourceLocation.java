// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

/**
 * Not Comparable here; the game's ResourceLocation compares by path, then namespace.
 */
public class ResourceLocation {
    private final String namespace, path;

    /** Parses "ns:path"; no ':' or ':' first gives the minecraft namespace. */
    public ResourceLocation(String id) {
        this(id.indexOf(':') > 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }
    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*"))
            throw new ResourceLocationException("Invalid character in location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }
    /** tryParse(): null if invalid */
    public static ResourceLocation m_135820_(String id) {
        try { return new ResourceLocation(id); } catch (ResourceLocationException e) { return null; }
    }
    /** getPath() */
    public String m_135815_() { return path; }
    /** getNamespace() */
    public String m_135827_() { return namespace; }
    public String toString() { return namespace + ":" + path; }
    public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
}
