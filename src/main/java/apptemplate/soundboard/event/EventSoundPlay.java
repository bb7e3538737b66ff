package apptemplate.soundboard.event;

import apptemplate.soundboard.Sound;

/**
 * Fired when a sound should be played
 */
public class EventSoundPlay extends Event {
    private Sound sound;

    /**
     * The sound reference is stored as passed; null is not rejected.
     */
    public EventSoundPlay(Sound sound) {
        this.sound = sound;
    }

    public Sound getSound() {
        return sound;
    }
}
