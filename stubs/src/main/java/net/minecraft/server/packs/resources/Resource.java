// Stand-in for Minecraft 1.19.2: not the real code.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Resource {
    private final URL url;

    Resource(URL url) { this.url = url; }
    /** open() */ public InputStream m_215507_() throws IOException { return url.openStream(); }
}
