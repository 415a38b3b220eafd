/*
 * Builds an in-memory registry of nextbot packs by scanning the subfolders of ASSET_ROOT, each
 * folder being one pack with an image and an optional sound. loadPacks picks the source: a plain
 * directory on disk (found by walking up from the class location) or entries inside the mod jar.
 * Both paths key packs by the lower-cased folder name in the shared static map. getPacks,
 * getByName and getRandom only read that map, so they return nothing until loadPacks has run.
 */
package org.aldatia.minecraft_nextbots.pack;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.util.RandomSource;

import org.slf4j.Logger;

public final class NextbotPackManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Keyed by lower-cased folder name, so two folders differing only in case collapse into one
     * entry, and the later write wins.
     */
    private static final Map<String, NextbotPack> PACKS = new ConcurrentHashMap<>();
    private static final String ASSET_ROOT = "assets/minecraft_nextbots/nextbot_packs";

    private NextbotPackManager() {}

    public static void loadPacks() {
        // Cleared first so a reload drops packs whose folders are gone; if locating or reading the
        // resources then fails, the registry stays empty.
        PACKS.clear();
        Path location = getCodeSourcePath();
        if (location == null) {
            LOGGER.warn("Unable to locate mod resources for nextbot packs.");
            return;
        }
        // A directory code source means classes are running unpacked from the build output;
        // anything else is opened as a jar file.
        if (Files.isDirectory(location)) {
            Path baseDir = findDevAssets(location);
            if (baseDir != null) {
                loadFromDirectory(baseDir);
            } else {
                LOGGER.warn("No nextbot packs found in dev resources.");
            }
        } else {
            loadFromJar(location);
        }
    }

    /**
     * Returns a fresh copy sorted by display name, so callers can't change the registry and
     * getRandom indexes a stable order.
     */
    public static List<NextbotPack> getPacks() {
        if (PACKS.isEmpty()) {
            return Collections.emptyList();
        }
        List<NextbotPack> list = new ArrayList<>(PACKS.values());
        list.sort(Comparator.comparing(NextbotPack::getName));
        return list;
    }

    public static NextbotPack getByName(String name) {
        if (name == null) {
            return null;
        }
        // Lower-casing makes lookups case-insensitive, so "Foo" and "foo" find the same pack.
        return PACKS.get(name.toLowerCase(Locale.ROOT));
    }

    public static NextbotPack getRandom(RandomSource random) {
        List<NextbotPack> list = getPacks();
        if (list.isEmpty()) {
            return null;
        }
        return list.get(random.m_188503_(list.size()));
    }

    /**
     * Only immediate subdirectories count as packs; loose files in the root are ignored.
     */
    private static void loadFromDirectory(Path baseDir) {
        try (Stream<Path> stream = Files.list(baseDir)) {
            List<Path> dirs = stream
                    .filter(Files::isDirectory)
                    .collect(Collectors.toList());
            for (Path dir : dirs) {
                loadPackFromDirectory(dir);
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to read nextbot pack directory: {}", baseDir);
        }
    }

    private static void loadPackFromDirectory(Path dir) {
        String name = dir.getFileName().toString();
        Path image = findFirstImage(dir);
        // A folder without a usable image is skipped entirely, while a missing sound only turns
        // the sound id into "none".
        if (image == null) {
            LOGGER.warn("Nextbot pack '{}' missing image file (png/jpg/webp/bmp/gif).", name);
            return;
        }
        Path sound = findFirstSound(dir);
        String textureId = toPackId(name, image.getFileName().toString());
        String soundId = sound == null ? "none" : toPackId(name, sound.getFileName().toString());
        PACKS.put(name.toLowerCase(Locale.ROOT), new NextbotPack(name, textureId, soundId));
    }

    private static void loadFromJar(Path jarPath) {
        // All three maps are keyed by the lower-cased pack name, filled in a single pass over the
        // jar entries, then joined into packs afterwards.
        Map<String, String> imageByPack = new HashMap<>();
        Map<String, String> soundByPack = new HashMap<>();
        Map<String, String> displayNames = new HashMap<>();
        try (JarFile jar = new JarFile(jarPath.toFile())) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();
                if (!name.startsWith(ASSET_ROOT + "/")) {
                    continue;
                }
                // For "assets/minecraft_nextbots/nextbot_packs/Foo/face.png", rest is
                // "Foo/face.png" and slash is 3, giving packName "Foo" and fileName "face.png"; a
                // deeper entry such as "Foo/sub/a.png" gives fileName "sub/a.png".
                String rest = name.substring((ASSET_ROOT + "/").length());
                int slash = rest.indexOf('/');
                // Rejects files directly under the root (no slash gives -1), an empty pack name
                // (slash at 0) and a path ending right after the slash.
                if (slash <= 0 || slash + 1 >= rest.length()) {
                    continue;
                }
                String packName = rest.substring(0, slash);
                String fileName = rest.substring(slash + 1);
                String packKey = packName.toLowerCase(Locale.ROOT);
                // The casing seen first becomes the display name used in the ids.
                displayNames.putIfAbsent(packKey, packName);
                if (isImageFile(fileName)) {
                    // pickFirst keeps the smallest name, so the choice does not depend on the
                    // order of entries in the jar.
                    imageByPack.compute(packKey, (key, existing) -> pickFirst(existing, fileName));
                } else if (isSoundFile(fileName)) {
                    soundByPack.compute(packKey, (key, existing) -> pickFirst(existing, fileName));
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to read nextbot packs from jar: {}", jarPath);
            return;
        }

        // Only packs with an image become entries, so a folder holding only sounds is dropped
        // here.
        for (Map.Entry<String, String> entry : imageByPack.entrySet()) {
            String packKey = entry.getKey();
            String imageFile = entry.getValue();
            String displayName = displayNames.getOrDefault(packKey, packKey);
            String textureId = toPackId(displayName, imageFile);
            String soundFile = soundByPack.get(packKey);
            String soundId = soundFile == null ? "none" : toPackId(displayName, soundFile);
            PACKS.put(packKey, new NextbotPack(displayName, textureId, soundId));
        }
    }

    private static Path findFirstImage(Path dir) {
        return findFirstByExtension(dir, new String[] { ".png", ".jpg", ".jpeg", ".webp", ".bmp", ".gif" });
    }

    private static Path findFirstSound(Path dir) {
        return findFirstByExtension(dir, new String[] { ".ogg", ".wav", ".mp3" });
    }

    /**
     * Files are sorted case-insensitively, then extensions are tried in array order, so extension
     * priority beats name order: a folder with "a.jpg" and "b.png" yields "b.png". A read failure
     * logs and returns null, just like finding no match.
     */
    private static Path findFirstByExtension(Path dir, String[] extensions) {
        try (Stream<Path> stream = Files.list(dir)) {
            List<Path> files = stream
                    .filter(Files::isRegularFile)
                    .collect(Collectors.toList());
            files.sort(Comparator.comparing(path -> path.getFileName().toString().toLowerCase(Locale.ROOT)));
            for (String ext : extensions) {
                for (Path file : files) {
                    String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
                    if (name.endsWith(ext)) {
                        return file;
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Failed to read nextbot pack folder: {}", dir);
        }
        return null;
    }

    private static String toPackId(String packName, String fileName) {
        // toPackId("Foo", "face.png") gives
        // "pack:assets/minecraft_nextbots/nextbot_packs/Foo/face.png"; the display name keeps its
        // original case.
        return "pack:" + ASSET_ROOT + "/" + packName + "/" + fileName;
    }

    private static boolean isImageFile(String fileName) {
        String lower = fileName.toLowerCase(Locale.ROOT);
        return lower.endsWith(".png")
                || lower.endsWith(".jpg")
                || lower.endsWith(".jpeg")
                || lower.endsWith(".webp")
                || lower.endsWith(".bmp")
                || lower.endsWith(".gif");
    }

    private static boolean isSoundFile(String fileName) {
        String lower = fileName.toLowerCase(Locale.ROOT);
        return lower.endsWith(".wav")
                || lower.endsWith(".ogg")
                || lower.endsWith(".mp3");
    }

    private static String pickFirst(String existing, String candidate) {
        if (existing == null) {
            return candidate;
        }
        // The comparison is case-sensitive, and on a tie the existing value is kept.
        return existing.compareTo(candidate) <= 0 ? existing : candidate;
    }

    private static Path getCodeSourcePath() {
        try {
            // This is the jar file or class directory this class was loaded from; a URI that can't
            // be converted yields null, and loadPacks then logs a warning.
            URL location = NextbotPackManager.class.getProtectionDomain().getCodeSource().getLocation();
            if (location == null) {
                return null;
            }
            return Paths.get(location.toURI());
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /**
     * First checks ASSET_ROOT directly under the code source, then climbs at most five levels,
     * trying "resources/main/" plus ASSET_ROOT and then ASSET_ROOT at each level. From
     * ".../build/classes/java/main" the fourth iteration reaches ".../build" and finds
     * "build/resources/main/assets/...".
     */
    private static Path findDevAssets(Path codeSource) {
        Path direct = codeSource.resolve(ASSET_ROOT);
        if (Files.isDirectory(direct)) {
            return direct;
        }
        Path current = codeSource;
        for (int i = 0; i < 5 && current != null; i++) {
            Path candidate = current.resolve("resources/main/" + ASSET_ROOT);
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
            candidate = current.resolve(ASSET_ROOT);
            if (Files.isDirectory(candidate)) {
                return candidate;
            }
            current = current.getParent();
        }
        return null;
    }
}
