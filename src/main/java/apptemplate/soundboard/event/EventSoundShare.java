package apptemplate.soundboard.event;

import apptemplate.soundboard.Sound;

/**
 * Fired when a sound should be shared
 *
 */
public class EventSoundShare extends Event {
    private Sound sound;

    /**
     * The sound reference is stored as passed; null is not rejected.
     */
    public EventSoundShare(Sound sound) {
        this.sound = sound;
    }

    public Sound getSound() {
        return sound;
    }
}
