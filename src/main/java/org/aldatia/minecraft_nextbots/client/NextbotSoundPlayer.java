/*
 * Plays each nextbot's custom sound on the client through javax.sound Clips, keeping one
 * SoundHandle per nextbot id in a shared map. Each call to tick either drops and closes that
 * handle (entity removed, negative id, or a sound id that is not external) or hands the current
 * sound id to the handle. The handle queues a load on a single daemon loader thread, then replays
 * the loaded clip after a random pause, setting gain and pan from the local player's position.
 * Sound ids choose their source by prefix or shape: pack:, asset:, bare resource ids, local: files
 * under config/nextbots, or http(s) URLs. The handle's fields are shared by the client thread and
 * the loader thread and are guarded by the handle's own monitor.
 */
package org.aldatia.minecraft_nextbots.client;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.FMLPaths;

import org.aldatia.minecraft_nextbots.entity.NextbotEntity;

public final class NextbotSoundPlayer
{
    /**
     * Sound id prefixes, matched case-insensitively: local: names a file under config/nextbots,
     * asset: a resource location read through the client resource manager, pack: an
     * assets/namespace/path string.
     */
    private static final String LOCAL_PREFIX = "local:";
    private static final String ASSET_PREFIX = "asset:";
    private static final String PACK_PREFIX = "pack:";
    /**
     * Pause between plays in ticks, drawn from 120 to 200 inclusive each time a clip starts.
     */
    private static final int MIN_DELAY_TICKS = 120;
    private static final int MAX_DELAY_TICKS = 200;
    /**
     * Cap of 20 MiB on encoded bytes buffered by readAllBytes; a larger resource gives null and so
     * no sound.
     */
    private static final int MAX_SOUND_BYTES = 20 * 1024 * 1024;
    /**
     * Cap on decoded MP3 PCM; decoding stops after the frame that crosses it, so the buffer can
     * exceed it by at most one frame's samples.
     */
    private static final int MAX_PCM_BYTES = 32 * 1024 * 1024;
    /**
     * Distance at which a running clip is stopped and at which computeVolume reaches zero.
     */
    private static final double MAX_HEAR_DISTANCE = 48.0D;
    /**
     * Handles keyed by nextbot id; a concurrent map because the loader thread runs beside the
     * client thread.
     */
    private static final Map<Integer, SoundHandle> HANDLES = new ConcurrentHashMap<>();
    /**
     * One worker, so loads run one at a time in submission order; the daemon flag keeps it from
     * holding the JVM open.
     */
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Nextbot-Sound-Loader");
        thread.setDaemon(true);
        return thread;
    });

    private NextbotSoundPlayer()
    {
    }

    /**
     * Entry point for one nextbot; removal, a negative id or a non-external sound id all end in
     * cleanup, so switching a nextbot to "none" stops and frees its clip.
     */
    public static void tick(NextbotEntity entity)
    {
        int id = entity.getNextbotId();
        if (entity.m_213877_() || id < 0)
        {
            cleanup(id);
            return;
        }

        String soundId = entity.getSoundId();
        if (!isExternalSound(soundId))
        {
            cleanup(id);
            return;
        }

        // Creates the handle on first use; later calls for the same id reuse it.
        SoundHandle handle = HANDLES.computeIfAbsent(id, ignored -> new SoundHandle());
        handle.tick(soundId, entity);
    }

    /**
     * Removing before closing means a later tick for the same id starts a fresh handle.
     */
    private static void cleanup(int id)
    {
        SoundHandle handle = HANDLES.remove(id);
        if (handle != null)
        {
            handle.close();
        }
    }

    /**
     * Returns true for prefixed ids, http(s) URLs and resource-like names; "none" in any case, and
     * null, return false. For example "LOCAL:scream.wav" is external, "scream.wav" alone is not.
     */
    private static boolean isExternalSound(String soundId)
    {
        if (soundId == null)
        {
            return false;
        }
        String lower = soundId.toLowerCase(Locale.ROOT);
        if (lower.equals("none"))
        {
            return false;
        }
        return lower.startsWith(LOCAL_PREFIX)
                || lower.startsWith(ASSET_PREFIX)
                || lower.startsWith(PACK_PREFIX)
                || lower.startsWith("http://")
                || lower.startsWith("https://")
                || looksLikeResourceSound(soundId);
    }

    /**
     * Requires a .wav, .ogg or .mp3 ending and then either an assets/ prefix or a namespace:path
     * shape; for example "assets/mymod/sounds/a.ogg" and "mymod:sounds/a.ogg" pass, "a.txt" fails.
     */
    private static boolean looksLikeResourceSound(String soundId)
    {
        if (soundId == null)
        {
            return false;
        }
        String trimmed = soundId.trim();
        String lower = trimmed.toLowerCase(Locale.ROOT);
        if (!lower.endsWith(".wav") && !lower.endsWith(".ogg") && !lower.endsWith(".mp3"))
        {
            return false;
        }
        if (lower.startsWith("assets/"))
        {
            return true;
        }
        return isLikelyResourceId(trimmed);
    }

    /**
     * Needs at least two characters before the first colon and something after it: "ab:x.ogg"
     * passes, while "C:/x.wav" (colon at index 1) and "ab:" fail.
     */
    private static boolean isLikelyResourceId(String value)
    {
        int colon = value.indexOf(':');
        return colon > 1 && colon + 1 < value.length();
    }

    /**
     * Pairs a Clip with a non-null check; fromClip turns a null clip into a null result so callers
     * test one value.
     */
    private static final class LoadedSound
    {
        private final Clip clip;

        private LoadedSound(Clip clip)
        {
            this.clip = clip;
        }

        private static LoadedSound fromClip(Clip clip)
        {
            return clip == null ? null : new LoadedSound(clip);
        }
    }

    /**
     * Per-nextbot playback state; tick runs on the client thread, loadAsync on the loader thread,
     * and both take this object's monitor.
     */
    private static final class SoundHandle
    {
        /**
         * Id the handle is working on; null after close, which forces the next tick to treat any
         * id as new.
         */
        private String soundId;
        private Clip clip;
        /**
         * Ticks left before the next play or load attempt; only decremented while no clip is
         * running.
         */
        private int cooldown;
        /**
         * True from queuing a load until loadAsync stores its result, so at most one load per id
         * is queued at a time.
         */
        private boolean loading;

        /**
         * Steps in order: reset on id change, follow a running clip, wait out the cooldown, queue
         * a load, then start playback. Because a running clip returns early, the cooldown counts
         * silence after playback ends, not time since the start.
         */
        private synchronized void tick(String newSoundId, NextbotEntity entity)
        {
            // close also resets soundId to null, so the new id must be assigned after it.
            if (soundId == null || !soundId.equals(newSoundId))
            {
                close();
                soundId = newSoundId;
                cooldown = 0;
            }

            if (clip != null && clip.isRunning())
            {
                applySpatial(clip, entity);
                // A clip stopped here is not rewound; the next start after the cooldown rewinds
                // it.
                if (isTooFar(entity))
                {
                    clip.stop();
                }
                return;
            }

            if (cooldown > 0)
            {
                cooldown--;
                return;
            }

            if (clip == null)
            {
                if (!loading)
                {
                    loading = true;
                    // The lambda reads the soundId field when it runs on the loader thread.
                    LOADER.execute(() -> loadAsync(soundId));
                }
                return;
            }

            // Out of range with a loaded clip: recheck in 20 ticks instead of playing silently.
            if (isTooFar(entity))
            {
                cooldown = 20;
                return;
            }

            // Stopping and rewinding to frame 0 replays from the start; gain and pan are set
            // before start so playback begins at the current position's level.
            clip.stop();
            clip.setFramePosition(0);
            applySpatial(clip, entity);
            clip.start();
            cooldown = ThreadLocalRandom.current().nextInt(MIN_DELAY_TICKS, MAX_DELAY_TICKS + 1);
        }

        /**
         * Loading runs outside the lock so the client thread never waits on file or network I/O;
         * only the result is stored under it.
         */
        private void loadAsync(String soundId)
        {
            LoadedSound loaded = loadSound(soundId);
            // The loader thread writes clip and loading under this lock; tick and close take it on
            // the client thread.
            synchronized (this)
            {
                // A load that ends after the sound id changed or the handle closed is the old
                // sound's, and one that ends after an earlier load set the clip is not needed: both
                // are dropped.
                if (!soundId.equals(this.soundId) || clip != null)
                {
                    // A dropped clip is closed here, because no field holds it.
                    if (loaded != null)
                    {
                        loaded.clip.close();
                    }
                    return;
                }
                if (loaded != null)
                {
                    clip = loaded.clip;
                }
                else
                {
                    // On failure the handle waits 40 ticks; with loading cleared, the next tick
                    // after that queues another attempt.
                    cooldown = 40;
                }
                loading = false;
            }
        }

        /**
         * Tries sources in order: pack:, asset:, resource-like ids, then local files and URLs. A
         * local: id or URL that ends in a sound extension also passes looksLikeResourceSound (its
         * colon is past index 1), so the resource lookups run first and the file path is used only
         * when they return null.
         */
        private LoadedSound loadSound(String soundId)
        {
            if (soundId == null || soundId.equalsIgnoreCase("none"))
            {
                return null;
            }
            String lower = soundId.toLowerCase(Locale.ROOT);
            if (lower.startsWith(PACK_PREFIX))
            {
                return loadPackSound(soundId.substring(PACK_PREFIX.length()).trim());
            }
            if (lower.startsWith(ASSET_PREFIX))
            {
                return loadAssetSound(soundId.substring(ASSET_PREFIX.length()).trim());
            }

            LoadedSound rawResource = loadRawResourceSound(soundId);
            if (rawResource != null)
            {
                return rawResource;
            }

            Path file = resolveFile(soundId);
            // A path that is not on disk gives null, which loadAsync turns into a 40-tick retry.
            if (file == null || !Files.exists(file))
            {
                return null;
            }
            return loadFileSound(file);
        }

        /**
         * Maps local: ids into config/nextbots and http(s) URLs through NextbotRemoteAssets; any
         * other id gives null.
         */
        private Path resolveFile(String soundId)
        {
            if (soundId == null || soundId.isBlank())
            {
                return null;
            }
            if (soundId.toLowerCase(Locale.ROOT).startsWith(LOCAL_PREFIX))
            {
                String fileName = soundId.substring(LOCAL_PREFIX.length()).trim();
                if (fileName.isEmpty())
                {
                    return null;
                }
                Path baseDir = FMLPaths.CONFIGDIR.get().resolve("nextbots");
                // resolveSoundFile gives null for names that resolve outside baseDir.
                Path file = resolveSoundFile(baseDir, fileName);
                if (file == null)
                {
                    return null;
                }
                // Plain file names may still live in the older "sounds" subfolder
                if (!Files.exists(file) && !fileName.contains("/"))
                {
                    Path legacyDir = baseDir.resolve("sounds");
                    Path legacyFile = resolveSoundFile(legacyDir, fileName);
                    if (legacyFile != null && Files.exists(legacyFile))
                    {
                        return legacyFile;
                    }
                }
                try
                {
                    // Creates config/nextbots if absent; a failure is ignored and the path is
                    // still returned, and loadSound then finds it missing.
                    Files.createDirectories(baseDir);
                }
                catch (IOException ignored)
                {
                }
                return file;
            }
            if (NextbotRemoteAssets.isHttpUrl(soundId))
            {
                return NextbotRemoteAssets.getSoundFile(soundId);
            }
            return null;
        }

        /**
         * MP3 goes through readAssetBytes and the JLayer decoder; WAV and OGG go through
         * AudioSystem in loadAssetClip.
         */
        private LoadedSound loadAssetSound(String rawId)
        {
            if (rawId.isEmpty())
            {
                return null;
            }
            // The location is parsed again inside loadAssetClip for non-MP3 ids.
            ResourceLocation location = ResourceLocation.m_135820_(rawId);
            if (location == null || !isSoundFile(location.m_135815_()))
            {
                return null;
            }
            if (isMp3File(location.m_135815_()))
            {
                byte[] data = readAssetBytes(location);
                if (data == null)
                {
                    return null;
                }
                return LoadedSound.fromClip(decodeMp3ToClip(new ByteArrayInputStream(data)));
            }
            return LoadedSound.fromClip(loadAssetClip(rawId));
        }

        /**
         * Accepts only .wav and .ogg; a missing resource or any exception while decoding or
         * opening the line gives null.
         */
        private Clip loadAssetClip(String rawId)
        {
            if (rawId.isEmpty())
            {
                return null;
            }
            ResourceLocation location = ResourceLocation.m_135820_(rawId);
            if (location == null || !isClipSoundFile(location.m_135815_()))
            {
                return null;
            }
            try
            {
                Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(location);
                if (resource.isEmpty())
                {
                    return null;
                }
                // AudioSystem.getAudioInputStream needs a stream that supports mark and reset,
                // which BufferedInputStream provides.
                try (BufferedInputStream input = new BufferedInputStream(resource.get().m_215507_()))
                {
                    AudioInputStream stream = AudioSystem.getAudioInputStream(input);
                    return openClip(stream);
                }
            }
            catch (Exception e)
            {
                return null;
            }
        }

        /**
         * Takes an assets/namespace/path string, for example "assets/mymod/sounds/boo.mp3".
         */
        private LoadedSound loadPackSound(String resourcePath)
        {
            if (resourcePath.isEmpty() || !isSoundFile(resourcePath))
            {
                return null;
            }
            if (isMp3File(resourcePath))
            {
                byte[] data = readPackBytes(resourcePath);
                if (data == null)
                {
                    return null;
                }
                return LoadedSound.fromClip(decodeMp3ToClip(new ByteArrayInputStream(data)));
            }
            return LoadedSound.fromClip(loadPackClip(resourcePath));
        }

        private Clip loadPackClip(String resourcePath)
        {
            if (resourcePath.isEmpty() || !isClipSoundFile(resourcePath))
            {
                return null;
            }
            // Backslashes become slashes so Windows-style paths match resource and classpath
            // lookups.
            String normalized = resourcePath.replace('\\', '/');
            Clip fromResources = loadPackResourceClip(normalized);
            if (fromResources != null)
            {
                return fromResources;
            }
            return loadPackClassLoaderClip(normalized);
        }

        /**
         * Converts any readable source format to signed 16-bit little-endian PCM with the same
         * rate and channels; for stereo at 44100 Hz the frame size is 4 bytes and the frame rate
         * 44100. The Clip reads the whole converted stream into memory on open.
         */
        private Clip openClip(AudioInputStream stream) throws IOException, LineUnavailableException, UnsupportedAudioFileException
        {
            AudioFormat base = stream.getFormat();
            AudioFormat decoded = new AudioFormat(
                    AudioFormat.Encoding.PCM_SIGNED,
                    base.getSampleRate(),
                    16,
                    base.getChannels(),
                    base.getChannels() * 2,
                    base.getSampleRate(),
                    false
            );
            try (AudioInputStream pcm = AudioSystem.getAudioInputStream(decoded, stream))
            {
                Clip created = AudioSystem.getClip();
                created.open(pcm);
                return created;
            }
        }

        /**
         * Decodes the whole MP3 into one PCM byte buffer; the starting 2 channels and 44100 Hz are
         * replaced by each decoded frame's values, so the last frame's values describe the entire
         * buffer.
         */
        private Clip decodeMp3ToClip(InputStream input)
        {
            Bitstream bitstream = null;
            try (BufferedInputStream buffered = new BufferedInputStream(input))
            {
                bitstream = new Bitstream(buffered);
                Decoder decoder = new Decoder();
                ByteArrayOutputStream pcmOut = new ByteArrayOutputStream();
                int channels = 2;
                int sampleRate = 44100;

                Header header;
                while ((header = bitstream.readFrame()) != null)
                {
                    // A frame with no output is skipped, but it is still closed before the next
                    // readFrame.
                    SampleBuffer output = (SampleBuffer) decoder.decodeFrame(header, bitstream);
                    if (output == null)
                    {
                        bitstream.closeFrame();
                        continue;
                    }
                    channels = output.getChannelCount();
                    sampleRate = output.getSampleFrequency();
                    short[] buffer = output.getBuffer();
                    int length = output.getBufferLength();
                    // 16-bit little-endian PCM
                    for (int i = 0; i < length; i++)
                    {
                        short sample = buffer[i];
                        // Low byte first, then high byte; a sample of -2 (0xFFFE) writes 0xFE then
                        // 0xFF.
                        pcmOut.write(sample & 0xFF);
                        pcmOut.write((sample >> 8) & 0xFF);
                    }
                    bitstream.closeFrame();
                    // Stop decoding once the PCM cap is exceeded and play what we have
                    if (pcmOut.size() > MAX_PCM_BYTES)
                    {
                        break;
                    }
                }

                byte[] pcmBytes = pcmOut.toByteArray();
                // No decoded samples gives null, which the handle treats as a failed load.
                if (pcmBytes.length == 0)
                {
                    return null;
                }
                // Frame length is bytes divided by frame size: 1,764,000 bytes of 16-bit stereo is
                // 441,000 frames, ten seconds at 44100 Hz.
                AudioFormat format = new AudioFormat(sampleRate, 16, channels, true, false);
                try (AudioInputStream pcm = new AudioInputStream(
                        new ByteArrayInputStream(pcmBytes), format, (long) pcmBytes.length / format.getFrameSize()))
                {
                    Clip created = AudioSystem.getClip();
                    created.open(pcm);
                    return created;
                }
            }
            catch (Exception e)
            {
                return null;
            }
            finally
            {
                // The bitstream is closed on every exit, including the null and exception returns;
                // errors while closing are ignored.
                if (bitstream != null)
                {
                    try
                    {
                        bitstream.close();
                    }
                    catch (Exception ignored)
                    {
                    }
                }
            }
        }

        /**
         * Three routes: an assets/ path goes to loadPackSound, a parsable id to loadAssetSound,
         * and otherwise "ns:path" is rewritten to "assets/ns/path". A null from loadAssetSound is
         * returned as is, without trying the rewrite.
         */
        private LoadedSound loadRawResourceSound(String soundId)
        {
            if (!NextbotSoundPlayer.looksLikeResourceSound(soundId))
            {
                return null;
            }
            String trimmed = soundId.trim();
            String lower = trimmed.toLowerCase(Locale.ROOT);
            if (lower.startsWith("assets/"))
            {
                return loadPackSound(trimmed);
            }
            ResourceLocation location = ResourceLocation.m_135820_(trimmed);
            if (location != null)
            {
                return loadAssetSound(trimmed);
            }
            int colon = trimmed.indexOf(':');
            if (colon > 1 && colon + 1 < trimmed.length())
            {
                String namespace = trimmed.substring(0, colon);
                String path = trimmed.substring(colon + 1);
                return loadPackSound("assets/" + namespace + "/" + path);
            }
            return null;
        }

        private boolean isSoundFile(String path)
        {
            String lower = path.toLowerCase(Locale.ROOT);
            return lower.endsWith(".wav") || lower.endsWith(".ogg") || lower.endsWith(".mp3");
        }

        private boolean isMp3File(String path)
        {
            return path.toLowerCase(Locale.ROOT).endsWith(".mp3");
        }

        /**
         * MP3 is excluded because clip loading here uses AudioSystem directly; MP3 is routed to
         * the JLayer decoder instead.
         */
        private boolean isClipSoundFile(String path)
        {
            String lower = path.toLowerCase(Locale.ROOT);
            return lower.endsWith(".wav") || lower.endsWith(".ogg");
        }

        /**
         * With no local player this returns false, so the clip is neither stopped nor held back.
         */
        private boolean isTooFar(NextbotEntity entity)
        {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player == null)
            {
                return false;
            }
            return player.m_20270_(entity) > MAX_HEAR_DISTANCE;
        }

        /**
         * Volume comes from the length of the vector between entity and player, and pan from that
         * vector's direction; with no local player both controls keep their previous values.
         */
        private void applySpatial(Clip clip, NextbotEntity entity)
        {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player == null)
            {
                return;
            }

            Vec3 toSound = entity.m_20182_().m_82546_(player.m_146892_());
            double distance = toSound.m_82553_();
            float volume = computeVolume(distance);
            applyGain(clip, volume);
            applyPan(clip, player, toSound);
        }

        /**
         * Quadratic falloff: distance 0 gives 1.0, 24 gives (1 - 0.5)^2 = 0.25, 48 or more gives
         * 0.
         */
        private float computeVolume(double distance)
        {
            if (distance >= MAX_HEAR_DISTANCE)
            {
                return 0.0F;
            }
            double linear = 1.0D - (distance / MAX_HEAR_DISTANCE);
            return (float) (linear * linear);
        }

        /**
         * Turns linear volume into decibels with 20·log10(volume): 1.0 gives 0 dB and 0.25 about
         * -12.04 dB. Volumes at or below 0.0001 use the control minimum directly, because log10 of
         * 0 is negative infinity.
         */
        private void applyGain(Clip clip, float volume)
        {
            if (!clip.isControlSupported(FloatControl.Type.MASTER_GAIN))
            {
                return;
            }
            FloatControl control = (FloatControl) clip.getControl(FloatControl.Type.MASTER_GAIN);
            float min = control.getMinimum();
            float max = control.getMaximum();
            float gain;
            if (volume <= 0.0001F)
            {
                gain = min;
            }
            else
            {
                gain = (float) (20.0D * Math.log10(volume));
                gain = Mth.m_14036_(gain, min, max);
            }
            control.setValue(gain);
        }

        /**
         * Pan is dir.m_82526_(right) limited by Mth.m_14008_ to -1..1, the range of a PAN control;
         * when right's m_82556_ is below 0.0001, the current pan is left unchanged.
         */
        private void applyPan(Clip clip, Player player, Vec3 toSound)
        {
            if (!clip.isControlSupported(FloatControl.Type.PAN))
            {
                return;
            }
            Vec3 dir = toSound.m_82556_() < 0.0001D ? Vec3.f_82478_ : toSound.m_82541_();
            Vec3 forward = player.m_20252_(1.0F).m_82541_();
            Vec3 right = forward.m_82537_(new Vec3(0, 1, 0));
            if (right.m_82556_() < 0.0001D)
            {
                return;
            }
            right = right.m_82541_();
            float pan = (float) Mth.m_14008_(dir.m_82526_(right), -1.0D, 1.0D);
            FloatControl control = (FloatControl) clip.getControl(FloatControl.Type.PAN);
            control.setValue(pan);
        }

        /**
         * Picks the decoder from the file name's extension; file input does not go through
         * readAllBytes, so only MAX_PCM_BYTES limits the size of an MP3 read from disk.
         */
        private LoadedSound loadFileSound(Path file)
        {
            String lowerName = file.getFileName().toString().toLowerCase(Locale.ROOT);
            if (!isSoundFile(lowerName))
            {
                return null;
            }
            if (isMp3File(lowerName))
            {
                try (InputStream input = new BufferedInputStream(Files.newInputStream(file)))
                {
                    return LoadedSound.fromClip(decodeMp3ToClip(input));
                }
                catch (IOException ignored)
                {
                    return null;
                }
            }

            try (InputStream input = new BufferedInputStream(Files.newInputStream(file)))
            {
                AudioInputStream stream = AudioSystem.getAudioInputStream(input);
                return LoadedSound.fromClip(openClip(stream));
            }
            catch (IOException | LineUnavailableException | UnsupportedAudioFileException ignored)
            {
                return null;
            }
        }

        /**
         * Turns an assets/ path into a resource location and reuses loadAssetClip through its
         * "namespace:path" text.
         */
        private Clip loadPackResourceClip(String resourcePath)
        {
            ResourceLocation location = toResourceLocation(resourcePath);
            if (location == null || !isSoundFile(location.m_135815_()))
            {
                return null;
            }
            return loadAssetClip(location.toString());
        }

        /**
         * Fallback that reads the same path from the class loader that loaded NextbotSoundPlayer,
         * for files on its classpath that the resource manager does not return.
         */
        private Clip loadPackClassLoaderClip(String resourcePath)
        {
            try (InputStream raw = NextbotSoundPlayer.class.getClassLoader().getResourceAsStream(resourcePath))
            {
                if (raw == null)
                {
                    return null;
                }
                try (BufferedInputStream input = new BufferedInputStream(raw))
                {
                    AudioInputStream stream = AudioSystem.getAudioInputStream(input);
                    return openClip(stream);
                }
            }
            catch (Exception ignored)
            {
                return null;
            }
        }

        /**
         * Same two-step lookup as loadPackClip, but it returns raw bytes for the MP3 decoder.
         */
        private byte[] readPackBytes(String resourcePath)
        {
            byte[] fromResources = readPackResourceBytes(resourcePath);
            if (fromResources != null)
            {
                return fromResources;
            }
            return readPackClassLoaderBytes(resourcePath);
        }

        private byte[] readPackResourceBytes(String resourcePath)
        {
            ResourceLocation location = toResourceLocation(resourcePath);
            if (location == null)
            {
                return null;
            }
            return readAssetBytes(location);
        }

        private byte[] readPackClassLoaderBytes(String resourcePath)
        {
            try (InputStream raw = NextbotSoundPlayer.class.getClassLoader().getResourceAsStream(resourcePath))
            {
                if (raw == null)
                {
                    return null;
                }
                try (BufferedInputStream input = new BufferedInputStream(raw))
                {
                    return readAllBytes(input);
                }
            }
            catch (IOException ignored)
            {
                return null;
            }
        }

        /**
         * Null for a missing resource, for data over MAX_SOUND_BYTES, and for any exception.
         */
        private byte[] readAssetBytes(ResourceLocation location)
        {
            try
            {
                Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(location);
                if (resource.isEmpty())
                {
                    return null;
                }
                try (BufferedInputStream input = new BufferedInputStream(resource.get().m_215507_()))
                {
                    return readAllBytes(input);
                }
            }
            catch (Exception e)
            {
                return null;
            }
        }

        /**
         * Splits "assets/mymod/sounds/boo.ogg" into namespace "mymod" and path "sounds/boo.ogg";
         * "assets//x" and "assets/mymod/" give null, as does any exception from the
         * ResourceLocation constructor.
         */
        private ResourceLocation toResourceLocation(String assetsPath)
        {
            String normalized = assetsPath.replace('\\', '/');
            if (!normalized.startsWith("assets/"))
            {
                return null;
            }
            String rest = normalized.substring("assets/".length());
            int slash = rest.indexOf('/');
            if (slash <= 0 || slash + 1 >= rest.length())
            {
                return null;
            }
            String namespace = rest.substring(0, slash);
            String path = rest.substring(slash + 1);
            try
            {
                return new ResourceLocation(namespace, path);
            }
            catch (Exception e)
            {
                return null;
            }
        }

        /**
         * Clearing soundId makes a load still running on the loader thread fail the id check in
         * loadAsync and be discarded; the monitor is reentrant, so tick can call this while
         * holding it.
         */
        private synchronized void close()
        {
            if (clip != null)
            {
                clip.stop();
                clip.close();
                clip = null;
            }
            soundId = null;
            loading = false;
        }

        /**
         * Rejects names that escape dir, such as "../x.wav". An existing file, or a name that
         * already has an extension, is returned as is; for "scream" it tries scream.wav,
         * scream.ogg and scream.mp3 in that order, and otherwise returns the bare path, which
         * loadSound then finds missing.
         */
        private Path resolveSoundFile(Path dir, String fileName)
        {
            Path file = dir.resolve(fileName);
            if (!isInsideDir(dir, file))
            {
                return null;
            }
            if (Files.exists(file))
            {
                return file;
            }
            if (hasExtension(fileName))
            {
                return file;
            }
            String[] extensions = {".wav", ".ogg", ".mp3"};
            for (String extension : extensions)
            {
                Path candidate = dir.resolve(fileName + extension);
                if (isInsideDir(dir, candidate) && Files.exists(candidate))
                {
                    return candidate;
                }
            }
            return file;
        }

        /**
         * normalize removes "." and ".." segments before the prefix comparison on absolute paths.
         */
        private boolean isInsideDir(Path dir, Path file)
        {
            Path base = dir.toAbsolutePath().normalize();
            return file.toAbsolutePath().normalize().startsWith(base);
        }

        /**
         * Only '/' counts as a separator: "a.dir/name" has no extension, "a.wav" has one, and "a."
         * does not.
         */
        private boolean hasExtension(String fileName)
        {
            int slash = fileName.lastIndexOf('/');
            int dot = fileName.lastIndexOf('.');
            return dot > slash && dot + 1 < fileName.length();
        }

        /**
         * Copies in 8 KiB chunks and returns null as soon as the running total exceeds
         * MAX_SOUND_BYTES; the check comes before the write, so the output never holds more than
         * the cap.
         */
        private byte[] readAllBytes(InputStream input) throws IOException
        {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            long total = 0L;
            int read;
            while ((read = input.read(buffer)) != -1)
            {
                total += read;
                if (total > MAX_SOUND_BYTES)
                {
                    return null;
                }
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        }
    }
}
