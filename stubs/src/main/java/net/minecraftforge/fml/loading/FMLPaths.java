// Stand-in for Forge 43: not the real code.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** FMLPaths: the game's directories. */
public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private Path path;

    /** get() */
    public Path get() {
        return path;
    }

    /** loadAbsolutePaths(gameDir): config is gameDir/config. */
    public static void loadAbsolutePaths(Path gameDir) {
        GAMEDIR.path = gameDir.toAbsolutePath().normalize();
        CONFIGDIR.path = GAMEDIR.path.resolve("config");
    }
}
