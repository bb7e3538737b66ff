package apptemplate.soundboard.event;

import apptemplate.soundboard.Sound;

/**
 * Fired when the sound has finished playing
 */
public class EventSoundFinished extends Event {
    private final Sound sound;

    /**
     * This is also the base of EventSoundAborted, so subscribers here receive aborts too.
     */
    public EventSoundFinished(Sound sound) {
        this.sound = sound;
    }

    public Sound getSound() {
        return sound;
    }
}
