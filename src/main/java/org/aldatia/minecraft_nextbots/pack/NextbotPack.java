/*
 * Immutable value for one nextbot pack: its display name plus texture and sound identifiers, which
 * NextbotPackManager builds as "pack:"-prefixed asset paths, using "none" for the sound when a
 * pack has none.
 */
package org.aldatia.minecraft_nextbots.pack;

public class NextbotPack {
    private final String name;
    private final String textureId;
    private final String soundId;

    public NextbotPack(String name, String textureId, String soundId) {
        this.name = name;
        this.textureId = textureId;
        this.soundId = soundId;
    }

    public String getName() {
        return name;
    }

    public String getTextureId() {
        return textureId;
    }

    public String getSoundId() {
        return soundId;
    }
}
