/*
 * Fetches texture and sound files from http or https URLs into config/nextbots/remote, named by
 * the SHA-1 of the URL, and serves them from an in-memory map once present. Callers poll
 * getTextureFile or getSoundFile: a hit returns the path, while a miss queues at most one
 * background download per URL and returns null, so the caller must ask again later. Downloads
 * stream into a .tmp file under a size cap and are then moved to the final name, so a half-written
 * file is never found under that name.
 */
package org.aldatia.minecraft_nextbots.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraftforge.fml.loading.FMLPaths;

public final class NextbotRemoteAssets {
    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final int READ_TIMEOUT_MS = 15000;
    /**
     * 20 MiB, i.e. 20,971,520 bytes, checked against the declared length and again while copying.
     */
    private static final long MAX_BYTES = 20L * 1024L * 1024L;

    private static final Path BASE_DIR = FMLPaths.CONFIGDIR.get()
            .resolve("nextbots")
            .resolve("remote");
    /**
     * Maps URL to file; concurrent because the download thread writes it while callers read it.
     */
    private static final Map<String, Path> CACHE = new ConcurrentHashMap<>();
    /**
     * URLs with a queued or running download, so repeated polls do not queue duplicates.
     */
    private static final Set<String> IN_FLIGHT = ConcurrentHashMap.newKeySet();
    /**
     * One thread runs downloads one at a time in queue order; as a daemon it does not keep the JVM
     * running on shutdown.
     */
    private static final ExecutorService DOWNLOAD_POOL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Nextbot-Remote-Download");
        t.setDaemon(true);
        return t;
    });

    private NextbotRemoteAssets() {
    }

    public static boolean isHttpUrl(String value) {
        if (value == null) return false;
        String lower = value.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static Path getTextureFile(String url) {
        return getRemoteFile(url, "textures", ".png");
    }

    public static Path getSoundFile(String url) {
        return getRemoteFile(url, "sounds", ".wav");
    }

    /**
     * Same hash used in file names, so a key matches the start of the cached file's name.
     */
    public static String getCacheKey(String url) {
        return sha1(url);
    }

    // Returns the cached file if present; otherwise queues a background download and returns null.
    private static Path getRemoteFile(String url, String subDir, String defaultExtension) {
        if (!isHttpUrl(url)) {
            return null;
        }
        Path cached = CACHE.get(url);
        // The map entry counts only if the file still exists; a deleted file falls through to the
        // disk scan and, failing that, a new download.
        if (cached != null && Files.exists(cached)) {
            return cached;
        }
        String hash = sha1(url);
        Path dir = BASE_DIR.resolve(subDir);
        // The disk scan finds files saved by earlier runs, whatever extension they were given.
        Path onDisk = findCachedFile(dir, hash, subDir);
        if (onDisk != null) {
            CACHE.put(url, onDisk);
            return onDisk;
        }
        // add returns false when the URL is already queued; removal in finally lets a failed
        // download be retried on a later call.
        if (IN_FLIGHT.add(url)) {
            DOWNLOAD_POOL.execute(() -> {
                try {
                    Path downloaded = download(url, subDir, defaultExtension);
                    if (downloaded != null) {
                        CACHE.put(url, downloaded);
                    }
                } finally {
                    IN_FLIGHT.remove(url);
                }
            });
        }
        return null;
    }

    private static Path download(String url, String subDir, String defaultExtension) {
        String extension = getExtension(url);
        String fileName = sha1(url) + extension;
        Path dir = BASE_DIR.resolve(subDir);
        Path file = dir.resolve(fileName);
        // A file from an earlier run is reused without any network access.
        if (Files.exists(file)) {
            return file;
        }
        try {
            Files.createDirectories(dir);
        } catch (IOException ignored) {
            return null;
        }

        Path temp = dir.resolve(fileName + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", "MinecraftNextbots");
            // When the URL path gives no extension, the content type decides, then the default;
            // the name is rebuilt and checked on disk again.
            if (extension.isEmpty()) {
                String contentType = connection.getContentType();
                extension = extensionFromContentType(contentType);
                if (extension.isEmpty()) {
                    extension = defaultExtension;
                }
                fileName = sha1(url) + extension;
                file = dir.resolve(fileName);
                if (Files.exists(file)) {
                    return file;
                }
            }

            long contentLength = connection.getContentLengthLong();
            // An unknown length is reported as -1 and passes; the cap is then enforced during the
            // copy.
            if (contentLength > MAX_BYTES) {
                return null;
            }

            try (InputStream input = connection.getInputStream(); OutputStream output = Files.newOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int read;
                while ((read = input.read(buffer)) != -1) {
                    total += read;
                    // Once the running total passes 20,971,520 bytes the partial temp file is
                    // deleted and null returned.
                    if (total > MAX_BYTES) {
                        Files.deleteIfExists(temp);
                        return null;
                    }
                    output.write(buffer, 0, read);
                }
            }
            // Without a replace option the move throws if the target appeared meanwhile; the catch
            // below then deletes the temp file and returns null.
            Files.move(temp, file);
            return file;
        } catch (Exception e) {
            try {
                Files.deleteIfExists(temp);
            } catch (IOException ignored) {
            }
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Creates the folder, ignoring failure, then probes extensions in order, so hash.wav wins over
     * hash.ogg; only subDir "sounds" gets the audio list, any other value gets the image list.
     */
    private static Path findCachedFile(Path dir, String hash, String subDir) {
        try {
            Files.createDirectories(dir);
        } catch (IOException ignored) {
        }
        String[] extensions = subDir.equals("sounds")
                ? new String[]{".wav", ".ogg", ".mp3"}
                : new String[]{".png", ".jpg", ".jpeg", ".webp", ".bmp", ".gif"};
        for (String extension : extensions) {
            Path candidate = dir.resolve(hash + extension);
            if (Files.exists(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Uses the path only, so query strings are ignored: ".../skin.PNG?v=2" gives ".png", while
     * "/a.b/file", a trailing dot or ".backup" (over 5 characters) give "".
     */
    private static String getExtension(String url) {
        try {
            URI uri = URI.create(url);
            String path = uri.getPath();
            if (path == null) return "";
            int slash = path.lastIndexOf('/');
            int dot = path.lastIndexOf('.');
            if (dot <= slash || dot + 1 >= path.length()) {
                return "";
            }
            String extension = path.substring(dot).toLowerCase(Locale.ROOT);
            if (extension.length() > 5) {
                return "";
            }
            return extension;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Substring matches are tried in order and the first one wins; parameters such as "; charset"
     * do not stop a match.
     */
    private static String extensionFromContentType(String contentType) {
        if (contentType == null) return "";
        String lower = contentType.toLowerCase(Locale.ROOT);
        if (lower.contains("image/png")) return ".png";
        if (lower.contains("image/webp")) return ".webp";
        if (lower.contains("image/jpeg") || lower.contains("image/jpg")) return ".jpg";
        if (lower.contains("image/bmp")) return ".bmp";
        if (lower.contains("image/gif")) return ".gif";
        if (lower.contains("audio/wav") || lower.contains("audio/x-wav")) return ".wav";
        if (lower.contains("audio/ogg") || lower.contains("application/ogg") || lower.contains("audio/vorbis")) return ".ogg";
        if (lower.contains("audio/mpeg") || lower.contains("audio/mp3")) return ".mp3";
        return "";
    }

    /**
     * Returns 40 lowercase hex digits; "%02x" turns a negative byte into two digits, e.g. -1
     * becomes "ff". If SHA-1 is unavailable it falls back to the hex of the string's hashCode.
     */
    private static String sha1(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return Integer.toHexString(value.hashCode());
        }
    }
}
