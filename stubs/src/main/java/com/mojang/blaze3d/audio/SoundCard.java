// Stand-in for a sound card: not the real code.
package com.mojang.blaze3d.audio;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.sound.sampled.*;
import javax.sound.sampled.spi.MixerProvider;

/** The sound device: one mixer whose lines are PCM Clips. */
public class SoundCard extends MixerProvider {
    static final Mixer.Info INFO = new Mixer.Info("Stand-in sound card", "stand-in", "Plays Clips in time, silently", "1") {};
    static final DataLine.Info CLIP;
    static {
        AudioFormat[] f = new AudioFormat[8];
        for (int i = 0; i < 8; i++) f[i] = new AudioFormat(i < 4 ? AudioFormat.Encoding.PCM_SIGNED : AudioFormat.Encoding.PCM_UNSIGNED,
                -1, (i & 2) == 0 ? 8 : 16, -1, -1, -1, (i & 1) == 1);
        CLIP = new DataLine.Info(Clip.class, f, -1, -1);
    }
    static final Mixer MIXER = new Device();
    /** the Clips opened and not yet closed */
    static final Set<Line> OPEN = ConcurrentHashMap.newKeySet();

    public Mixer.Info[] getMixerInfo() { return new Mixer.Info[] {INFO}; }
    public Mixer getMixer(Mixer.Info i) {
        if (i == null || i.equals(INFO)) return MIXER;
        throw new IllegalArgumentException("no mixer " + i);
    }

    static class Device implements Mixer {
        public Mixer.Info getMixerInfo() { return INFO; }
        public boolean isLineSupported(Line.Info i) { return i.matches(CLIP); }
        public Line getLine(Line.Info i) throws LineUnavailableException {
            if (isLineSupported(i)) return new SoundClip();
            throw new IllegalArgumentException("unsupported line " + i);
        }
        public Line.Info[] getSourceLineInfo() { return new Line.Info[] {CLIP}; }
        public Line.Info[] getSourceLineInfo(Line.Info i) { return isLineSupported(i) ? getSourceLineInfo() : new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo() { return new Line.Info[0]; }
        public Line.Info[] getTargetLineInfo(Line.Info i) { return new Line.Info[0]; }
        public int getMaxLines(Line.Info i) { return isLineSupported(i) ? AudioSystem.NOT_SPECIFIED : 0; }
        public Line[] getSourceLines() { return OPEN.toArray(new Line[0]); }
        public Line[] getTargetLines() { return new Line[0]; }
        public void synchronize(Line[] l, boolean m) { throw new IllegalArgumentException("no synchronization"); }
        public void unsynchronize(Line[] l) {}
        public boolean isSynchronizationSupported(Line[] l, boolean m) { return false; }
        public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        /**
         * open() and close() do nothing and isOpen() is always true, unlike a Java Sound mixer,
         * whose open state follows open() and close().
         */
        public void open() {}
        public void close() {}
        public boolean isOpen() { return true; }
        public Control[] getControls() { return new Control[0]; }
        public boolean isControlSupported(Control.Type t) { return false; }
        public Control getControl(Control.Type t) { throw new IllegalArgumentException("no control " + t); }
        public void addLineListener(LineListener l) {}
        public void removeLineListener(LineListener l) {}
    }
}
