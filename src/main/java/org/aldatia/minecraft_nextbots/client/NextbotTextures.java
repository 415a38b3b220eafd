/*
 * Turns a texture id string into a ResourceLocation the renderer can bind, and records an aspect
 * ratio for each image it loads. getTexture picks a path by the id's form: an http URL, a "pack:",
 * "asset:" or "local:" prefix, or a plain resource id that is expanded into a texture path. The
 * image-backed forms return a cached dynamic id when there is one. Otherwise they queue a single
 * decode on a background thread, guarded by IN_FLIGHT, and return the default texture until it
 * finishes. The decode reads the bytes, shrinks large images and converts them, then passes the
 * image to the client thread, which registers a DynamicTexture and fills DYNAMIC_CACHE and
 * ASPECT_CACHE; getAspectRatio rebuilds the same sanitized keys to read the ratio back.
 */
package org.aldatia.minecraft_nextbots.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraftforge.fml.loading.FMLPaths;

public final class NextbotTextures {
    private static final String LOCAL_PREFIX = "local:";
    private static final String ASSET_PREFIX = "asset:";
    private static final String PACK_PREFIX = "pack:";
    /**
     * Returned for any id that cannot be resolved and for image-backed ids whose load has not
     * finished yet.
     */
    private static final ResourceLocation DEFAULT_TEXTURE = initDefaultTexture();
    /**
     * Maps a sanitized key to its registered dynamic id; entries are only added inside the
     * client-thread callbacks of the load*Async methods.
     */
    private static final Map<String, ResourceLocation> DYNAMIC_CACHE = new ConcurrentHashMap<>();
    private static final Map<String, Float> ASPECT_CACHE = new ConcurrentHashMap<>();
    /**
     * Keys whose load is queued or running. Because add returns false for a key already present,
     * at most one task is queued per key. Each path out of a load removes the key, so a failed
     * load is tried again on the next request.
     */
    private static final Set<String> IN_FLIGHT = ConcurrentHashMap.newKeySet();
    /**
     * A single daemon thread runs decodes one at a time and does not keep the JVM alive.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Nextbot-Texture-Loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final int MAX_DIMENSION = 2048;

    static {
        // Keeps ImageIO streams in memory instead of temporary files, and registers any reader
        // plugins found on the class path before the first decode.
        ImageIO.setUseCache(false);
        ImageIO.scanForPlugins();
    }

    private NextbotTextures() {
    }

    public static ResourceLocation getTexture(String textureId) {
        if (textureId == null || textureId.isBlank()) {
            return DEFAULT_TEXTURE;
        }
        String trimmed = textureId.trim();
        if (trimmed.isEmpty()) {
            return DEFAULT_TEXTURE;
        }
        // The lower-cased copy is used only for matching prefixes, so "PACK:" works too, while the
        // payload is cut from trimmed and keeps its case.
        String lower = trimmed.toLowerCase(Locale.ROOT);
        if (NextbotRemoteAssets.isHttpUrl(trimmed)) {
            return getRemoteTexture(trimmed);
        }
        if (lower.startsWith(PACK_PREFIX)) {
            return getPackTexture(trimmed.substring(PACK_PREFIX.length()));
        }
        if (lower.startsWith(ASSET_PREFIX)) {
            return getAssetTexture(trimmed.substring(ASSET_PREFIX.length()));
        }
        if (lower.startsWith(LOCAL_PREFIX)) {
            return getLocalTexture(trimmed.substring(LOCAL_PREFIX.length()));
        }
        // Plain ids are rewritten into texture paths: a path with no slash, such as bot, becomes
        // textures/entity/bot.png; a path with a slash outside textures/, such as mobs/bot.png,
        // gets textures/ in front; a path already under textures/ is kept as is.
        ResourceLocation parsed = ResourceLocation.m_135820_(trimmed);
        if (parsed == null) {
            return DEFAULT_TEXTURE;
        }
        String path = parsed.m_135815_();
        if (!path.contains("/")) {
            parsed = ResourceLocation.m_135820_(parsed.m_135827_() + ":textures/entity/" + path + ".png");
        } else if (!path.startsWith("textures/")) {
            parsed = ResourceLocation.m_135820_(parsed.m_135827_() + ":textures/" + path);
        }
        return parsed == null ? DEFAULT_TEXTURE : parsed;
    }

    /**
     * Only reads ratios that a finished load has stored and never starts a load itself, so it
     * returns 1 until the texture is ready, and always for plain resource ids. Each branch must
     * build the same sanitized key as its getTexture counterpart, or the lookup misses.
     */
    public static float getAspectRatio(String textureId) {
        if (textureId == null || textureId.isBlank()) {
            return 1.0F;
        }
        String trimmed = textureId.trim();
        if (trimmed.isEmpty()) {
            return 1.0F;
        }
        String lower = trimmed.toLowerCase(Locale.ROOT);
        if (NextbotRemoteAssets.isHttpUrl(trimmed)) {
            String cacheKey = "remote_" + NextbotRemoteAssets.getCacheKey(trimmed);
            return clampAspect(ASPECT_CACHE.get(sanitize(cacheKey)));
        }
        if (lower.startsWith(PACK_PREFIX)) {
            String raw = trimmed.substring(PACK_PREFIX.length()).trim();
            if (raw.isEmpty()) {
                return 1.0F;
            }
            String cacheKey = "pack_" + raw;
            return clampAspect(ASPECT_CACHE.get(sanitize(cacheKey)));
        }
        if (lower.startsWith(ASSET_PREFIX)) {
            String raw = trimmed.substring(ASSET_PREFIX.length()).trim();
            ResourceLocation location = ResourceLocation.m_135820_(raw);
            if (location == null) {
                return 1.0F;
            }
            String cacheKey = "asset_" + location.m_135827_() + "_" + location.m_135815_();
            return clampAspect(ASPECT_CACHE.get(sanitize(cacheKey)));
        }
        if (lower.startsWith(LOCAL_PREFIX)) {
            String normalized = normalizeFileName(trimmed.substring(LOCAL_PREFIX.length()));
            if (normalized.isEmpty()) {
                return 1.0F;
            }
            // Probes the same directory and extensions as getLocalTexture so that both arrive at
            // the same file name, and so at the same key.
            Path dir = FMLPaths.CONFIGDIR.get().resolve("nextbots");
            Path file = resolveLocalFile(dir, normalized);
            String cacheKey = "local_" + file.getFileName().toString();
            return clampAspect(ASPECT_CACHE.get(sanitize(cacheKey)));
        }
        return 1.0F;
    }

    /**
     * If NextbotRemoteAssets returns no file for the URL, the default texture is used and no load
     * is queued.
     */
    private static ResourceLocation getRemoteTexture(String url) {
        Path file = NextbotRemoteAssets.getTextureFile(url);
        if (file == null) {
            return DEFAULT_TEXTURE;
        }
        String cacheKey = "remote_" + NextbotRemoteAssets.getCacheKey(url);
        return getOrQueueTexture(cacheKey, file);
    }

    /**
     * Unlike getOrQueueTexture, nothing is checked for existence before queuing; a pack path that
     * fails to decode clears its IN_FLIGHT entry and is queued again on the next call.
     */
    private static ResourceLocation getPackTexture(String rawPath) {
        String trimmed = rawPath.trim();
        if (trimmed.isEmpty()) {
            return DEFAULT_TEXTURE;
        }
        String cacheKey = "pack_" + trimmed;
        String safeKey = sanitize(cacheKey);
        ResourceLocation cached = DYNAMIC_CACHE.get(safeKey);
        if (cached != null) {
            return cached;
        }
        if (IN_FLIGHT.add(safeKey)) {
            LOADER.execute(() -> loadPackAsync(safeKey, trimmed));
        }
        return DEFAULT_TEXTURE;
    }

    private static ResourceLocation getAssetTexture(String rawId) {
        String trimmed = rawId.trim();
        if (trimmed.isEmpty()) {
            return DEFAULT_TEXTURE;
        }
        ResourceLocation location = ResourceLocation.m_135820_(trimmed);
        if (location == null) {
            return DEFAULT_TEXTURE;
        }
        // The key joins both parts of the parsed location, so the same asset written in different
        // ways maps to one key once parsing has normalized it.
        String cacheKey = "asset_" + location.m_135827_() + "_" + location.m_135815_();
        String safeKey = sanitize(cacheKey);
        ResourceLocation cached = DYNAMIC_CACHE.get(safeKey);
        if (cached != null) {
            return cached;
        }
        if (IN_FLIGHT.add(safeKey)) {
            LOADER.execute(() -> loadAssetAsync(safeKey, location));
        }
        return DEFAULT_TEXTURE;
    }

    /**
     * Local images are read from a nextbots folder inside the config directory. The key uses only
     * the resolved file name, including any extension that was probed.
     */
    private static ResourceLocation getLocalTexture(String fileName) {
        String normalized = normalizeFileName(fileName);
        if (normalized.isEmpty()) {
            return DEFAULT_TEXTURE;
        }
        Path dir = FMLPaths.CONFIGDIR.get().resolve("nextbots");
        Path file = resolveLocalFile(dir, normalized);
        return getOrQueueTexture("local_" + file.getFileName().toString(), file);
    }

    /**
     * Tries the mod's own texture first, then two fallback ids, so the constant is set whenever
     * any of these parses.
     */
    private static ResourceLocation initDefaultTexture() {
        ResourceLocation parsed = ResourceLocation.m_135820_("minecraft_nextbots:textures/entity/nextbot.png");
        if (parsed != null) {
            return parsed;
        }
        ResourceLocation fallback = ResourceLocation.m_135820_("minecraft:textures/missing.png");
        return fallback == null ? ResourceLocation.m_135820_("minecraft:missingno") : fallback;
    }

    /**
     * Checking that the file exists first means a missing file never occupies IN_FLIGHT or the
     * loader thread.
     */
    private static ResourceLocation getOrQueueTexture(String cacheKey, Path file) {
        if (!Files.exists(file)) {
            return DEFAULT_TEXTURE;
        }
        String safeKey = sanitize(cacheKey);
        ResourceLocation cached = DYNAMIC_CACHE.get(safeKey);
        if (cached != null) {
            return cached;
        }
        if (IN_FLIGHT.add(safeKey)) {
            LOADER.execute(() -> loadAsync(safeKey, file));
        }
        return DEFAULT_TEXTURE;
    }

    /**
     * Converts backslashes and drops one leading slash so that Path.resolve treats the name as
     * relative; for example "\bots\a.png" becomes "bots/a.png".
     */
    private static String normalizeFileName(String fileName) {
        String normalized = fileName.trim().replace('\\', '/');
        if (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        if (normalized.isEmpty()) {
            return "";
        }
        return normalized;
    }

    /**
     * The exact name wins if it exists. A name that already has an extension is returned even when
     * missing, and getOrQueueTexture then falls back to the default. Otherwise the extensions are
     * tried in the listed order and the first file that exists is used; if none exists, the bare
     * path is returned.
     */
    private static Path resolveLocalFile(Path dir, String fileName) {
        Path file = dir.resolve(fileName);
        if (Files.exists(file)) {
            return file;
        }
        if (hasExtension(fileName)) {
            return file;
        }
        String[] extensions = new String[] { ".png", ".jpg", ".jpeg", ".webp", ".bmp", ".gif" };
        for (String extension : extensions) {
            Path candidate = dir.resolve(fileName + extension);
            if (Files.exists(candidate)) {
                return candidate;
            }
        }
        return file;
    }

    /**
     * The last dot must come after the last slash and must not be the final character: "bot.png"
     * passes, while "bot." and "v1.0/bot" do not.
     */
    private static boolean hasExtension(String fileName) {
        int slash = fileName.lastIndexOf('/');
        int dot = fileName.lastIndexOf('.');
        return dot > slash && dot + 1 < fileName.length();
    }

    /**
     * Any read or decode IOException becomes null, which the load*Async callers treat as a failed
     * load.
     */
    private static NativeImage loadNativeImage(Path file) {
        try {
            byte[] data = Files.readAllBytes(file);
            return decodeNativeImage(data);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns null when the lookup finds nothing or when reading or decoding throws an
     * IOException.
     */
    private static NativeImage loadNativeImage(ResourceLocation location) {
        try {
            Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(location);
            if (resource.isEmpty()) {
                return null;
            }
            try (InputStream input = resource.get().m_215507_()) {
                byte[] data = input.readAllBytes();
                return decodeNativeImage(data);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Runs on the loader thread. It decodes the image and computes the ratio here, then queues
     * registration on the client thread, where texture registration has to happen.
     */
    private static void loadAsync(String safeKey, Path file) {
        NativeImage image = loadNativeImage(file);
        if (image == null) {
            IN_FLIGHT.remove(safeKey);
            return;
        }
        // A zero divisor gives a ratio of 1 rather than infinity; for example, dimensions 256 and
        // 512 give 0.5.
        float ratio = image.m_85084_() == 0 ? 1.0F : (float) image.m_84982_() / (float) image.m_85084_();
        Minecraft.m_91087_().execute(() -> {
            try {
                // If another load registered this key first, the new image is closed so its native
                // memory is freed rather than leaked.
                if (DYNAMIC_CACHE.containsKey(safeKey)) {
                    image.close();
                    return;
                }
                DynamicTexture texture = new DynamicTexture(image);
                // sanitize has already reduced the key to lower-case letters, digits and / . _ -,
                // so this id is expected to parse. If it does not, the texture is closed and
                // nothing is cached.
                ResourceLocation id = ResourceLocation.m_135820_("minecraft_nextbots:dynamic/nextbot/" + safeKey);
                if (id == null) {
                    texture.close();
                    return;
                }
                Minecraft.m_91087_().m_91097_().m_118495_(id, texture);
                DYNAMIC_CACHE.put(safeKey, id);
                ASPECT_CACHE.put(safeKey, ratio);
            } finally {
                // Clearing the key in finally means a thrown registration error does not block
                // later attempts for the key.
                IN_FLIGHT.remove(safeKey);
            }
        });
    }

    /**
     * Follows the same hand-off as loadAsync, but reads the image through a resource location.
     */
    private static void loadAssetAsync(String safeKey, ResourceLocation location) {
        NativeImage image = loadNativeImage(location);
        if (image == null) {
            IN_FLIGHT.remove(safeKey);
            return;
        }
        float ratio = image.m_85084_() == 0 ? 1.0F : (float) image.m_84982_() / (float) image.m_85084_();
        Minecraft.m_91087_().execute(() -> {
            try {
                if (DYNAMIC_CACHE.containsKey(safeKey)) {
                    image.close();
                    return;
                }
                DynamicTexture texture = new DynamicTexture(image);
                ResourceLocation id = ResourceLocation.m_135820_("minecraft_nextbots:dynamic/nextbot/" + safeKey);
                if (id == null) {
                    texture.close();
                    return;
                }
                Minecraft.m_91087_().m_91097_().m_118495_(id, texture);
                DYNAMIC_CACHE.put(safeKey, id);
                ASPECT_CACHE.put(safeKey, ratio);
            } finally {
                IN_FLIGHT.remove(safeKey);
            }
        });
    }

    /**
     * Follows the same hand-off as loadAsync, with the image found by loadNativeImageFromPack.
     */
    private static void loadPackAsync(String safeKey, String resourcePath) {
        NativeImage image = loadNativeImageFromPack(resourcePath);
        if (image == null) {
            IN_FLIGHT.remove(safeKey);
            return;
        }
        float ratio = image.m_85084_() == 0 ? 1.0F : (float) image.m_84982_() / (float) image.m_85084_();
        Minecraft.m_91087_().execute(() -> {
            try {
                if (DYNAMIC_CACHE.containsKey(safeKey)) {
                    image.close();
                    return;
                }
                DynamicTexture texture = new DynamicTexture(image);
                ResourceLocation id = ResourceLocation.m_135820_("minecraft_nextbots:dynamic/nextbot/" + safeKey);
                if (id == null) {
                    texture.close();
                    return;
                }
                Minecraft.m_91087_().m_91097_().m_118495_(id, texture);
                DYNAMIC_CACHE.put(safeKey, id);
                ASPECT_CACHE.put(safeKey, ratio);
            } finally {
                IN_FLIGHT.remove(safeKey);
            }
        });
    }

    private static NativeImage convertToNative(BufferedImage buffered) {
        int width = buffered.getWidth();
        int height = buffered.getHeight();
        NativeImage image = new NativeImage(width, height, true);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = buffered.getRGB(x, y);
                // getRGB packs ARGB. For example, 0x80FF0000 gives a=0x80 and r=0xFF, which the
                // line below repacks as 0x800000FF.
                int a = (argb >>> 24) & 0xFF;
                int r = (argb >>> 16) & 0xFF;
                int g = (argb >>> 8) & 0xFF;
                int b = argb & 0xFF;
                // NativeImage stores pixels as ABGR
                int abgr = (a << 24) | (b << 16) | (g << 8) | r;
                image.m_84988_(x, y, abgr);
            }
        }
        return image;
    }

    /**
     * Every character outside letters, digits and / . _ - becomes an underscore, and the result is
     * lower-cased; for example "pack_Bots/My Bot.png" becomes "pack_bots/my_bot.png". Ids that
     * differ only in case or in replaced characters therefore share a key.
     */
    private static String sanitize(String path) {
        return path.replaceAll("[^a-zA-Z0-9/._-]", "_").toLowerCase(Locale.ROOT);
    }

    /**
     * Missing or non-finite ratios become 1, and the rest are held between 0.25 and 4; a ratio of
     * 8 returns 4.
     */
    private static float clampAspect(Float value) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return 1.0F;
        }
        return Math.max(0.25F, Math.min(4.0F, value.floatValue()));
    }

    /**
     * Reads straight from the mod's class loader, which is used when the resource manager has no
     * matching entry.
     */
    private static NativeImage loadNativeImageFromClasspath(String resourcePath) {
        String normalized = resourcePath.replace('\\', '/');
        try (InputStream input = NextbotTextures.class.getClassLoader().getResourceAsStream(normalized)) {
            if (input == null) {
                return null;
            }
            byte[] data = input.readAllBytes();
            return decodeNativeImage(data);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The resource manager is tried first when the path has the form assets/<namespace>/<path>;
     * otherwise, or if that lookup fails, the raw path is read from the class path.
     */
    private static NativeImage loadNativeImageFromPack(String resourcePath) {
        ResourceLocation location = toResourceLocationFromAssetsPath(resourcePath);
        if (location != null) {
            NativeImage image = loadNativeImage(location);
            if (image != null) {
                return image;
            }
        }
        return loadNativeImageFromClasspath(resourcePath);
    }

    /**
     * "assets/foo/textures/bot.png" gives namespace foo and path textures/bot.png. Inputs like
     * "assets//x" or "assets/foo/" return null because one part would be empty. Any exception from
     * the constructor, such as for characters it rejects, also yields null.
     */
    private static ResourceLocation toResourceLocationFromAssetsPath(String assetsPath) {
        String normalized = assetsPath.replace('\\', '/');
        if (!normalized.startsWith("assets/")) {
            return null;
        }
        String rest = normalized.substring("assets/".length());
        int slash = rest.indexOf('/');
        if (slash <= 0 || slash + 1 >= rest.length()) {
            return null;
        }
        String namespace = rest.substring(0, slash);
        String path = rest.substring(slash + 1);
        try {
            return new ResourceLocation(namespace, path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * ImageIO is tried first, and its result is size-clamped and converted. If no reader
     * recognizes the bytes, ImageIO.read returns null and a fresh stream goes to
     * NativeImage.m_85058_, whose result is not clamped and whose IOException reaches the caller.
     */
    private static NativeImage decodeNativeImage(byte[] data) throws IOException {
        try (ByteArrayInputStream input = new ByteArrayInputStream(data)) {
            BufferedImage buffered = ImageIO.read(input);
            if (buffered != null) {
                buffered = clampSize(buffered);
                return convertToNative(buffered);
            }
        }
        try (ByteArrayInputStream input = new ByteArrayInputStream(data)) {
            return NativeImage.m_85058_(input);
        }
    }

    /**
     * Scales the longer side down to MAX_DIMENSION and keeps the proportions. For example,
     * 4096x1024 uses scale 0.5 and becomes 2048x512. Math.max keeps thin images at least one pixel
     * wide: 5000x1 rounds the short side to 0, which becomes 1.
     */
    private static BufferedImage clampSize(BufferedImage source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int max = Math.max(width, height);
        if (max <= MAX_DIMENSION) {
            return source;
        }
        double scale = (double) MAX_DIMENSION / (double) max;
        int targetW = Math.max(1, (int) Math.round(width * scale));
        int targetH = Math.max(1, (int) Math.round(height * scale));
        // TYPE_INT_ARGB keeps the alpha channel through scaling, which convertToNative then reads
        // back.
        BufferedImage scaled = new BufferedImage(targetW, targetH, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = scaled.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        graphics.drawImage(source, 0, 0, targetW, targetH, null);
        graphics.dispose();
        return scaled;
    }
}
