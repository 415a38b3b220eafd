// Stand-in for a sound card: not the real code.
package com.mojang.blaze3d.audio;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import javax.sound.sampled.*;

/** A Clip of the stand-in sound card: holds its frames and runs for their duration after start(). */
public class SoundClip implements Clip {
    private final FloatControl gain = new FloatControl(FloatControl.Type.MASTER_GAIN, -80, 6, 0.01f, -1, 0, "dB") {};
    private final FloatControl pan = new FloatControl(FloatControl.Type.PAN, -1, 1, 0.01f, -1, 0, "") {};
    private AudioFormat format;
    private byte[] data;
    private int frames, pos;
    private long t0;
    private boolean on;

    /** open(AudioInputStream): reads the whole stream */
    public void open(AudioInputStream s) throws LineUnavailableException, IOException {
        byte[] b = s.readAllBytes();
        open(s.getFormat(), b, 0, b.length);
    }
    public void open(AudioFormat f, byte[] b, int off, int len) throws LineUnavailableException {
        if (!SoundCard.CLIP.isFormatSupported(f)) throw new IllegalArgumentException("unsupported format " + f);
        format = f; data = Arrays.copyOfRange(b, off, off + len); frames = len / f.getFrameSize(); pos = 0; on = false;
        SoundCard.OPEN.add(this);
    }
    public void open() {}
    /** close() */
    public void close() { on = false; data = null; SoundCard.OPEN.remove(this); }
    public boolean isOpen() { return data != null; }
    /** start(): prints the clip it plays */
    public void start() {
        if (on) return;
        t0 = System.nanoTime(); on = true;
        // Prints to standard output and makes no sound, whereas a Java Sound Clip plays audio and
        // prints nothing.
        System.out.println(String.format(Locale.ROOT, "[sound device] clip started: %d frames at %.0f Hz, gain %.2f dB, pan %.2f, %d lines open",
                frames, format.getSampleRate(), gain.getValue(), pan.getValue(), SoundCard.OPEN.size()));
    }
    /** stop() */
    public void stop() { pos = getFramePosition(); on = false; }
    /** isRunning() */
    public boolean isRunning() { getLongFramePosition(); return on; }
    public boolean isActive() { return isRunning(); }
    public long getLongFramePosition() {
        if (!on) return pos;
        long p = pos + (long) ((System.nanoTime() - t0) * (double) format.getFrameRate() / 1e9);
        if (p < frames) return p;
        pos = frames; on = false;
        return pos;
    }
    public int getFramePosition() { return (int) getLongFramePosition(); }
    /** setFramePosition(int) */
    public void setFramePosition(int f) { getLongFramePosition(); pos = f; t0 = System.nanoTime(); }
    public int getFrameLength() { return frames; }
    public long getMicrosecondLength() { return (long) (frames * 1e6 / format.getFrameRate()); }
    public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1e6 / format.getFrameRate()); }
    public void setMicrosecondPosition(long us) { setFramePosition((int) (us * format.getFrameRate() / 1e6)); }
    public void setLoopPoints(int start, int end) {}
    /**
     * This does nothing, so the clip plays once, whereas a Java Sound Clip repeats its loop
     * segment count times.
     */
    public void loop(int count) {}
    public void drain() {}
    public void flush() {}
    public AudioFormat getFormat() { return format; }
    public int getBufferSize() { return data.length; }
    public int available() { return 0; }
    public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    public Line.Info getLineInfo() { return SoundCard.CLIP; }
    /** getControls(): MASTER_GAIN and PAN */
    public Control[] getControls() { return new Control[] {gain, pan}; }
    /** isControlSupported(Control.Type) */
    public boolean isControlSupported(Control.Type t) { return t == gain.getType() || t == pan.getType(); }
    /** getControl(Control.Type) */
    public Control getControl(Control.Type t) {
        if (isControlSupported(t)) return t == gain.getType() ? gain : pan;
        throw new IllegalArgumentException("no control " + t);
    }
    /**
     * Listeners are dropped, so no START or STOP LineEvent is ever sent, unlike a Java Sound Clip.
     */
    public void addLineListener(LineListener l) {}
    public void removeLineListener(LineListener l) {}
}
