package apptemplate.soundboard.event;

import apptemplate.soundboard.Sound;

/**
 * Fired when a sound has been long clicked
 */
public class EventSoundLongClick extends Event {

    private Sound sound;

    /**
     * The sound reference is stored as passed; null is not rejected.
     */
    public EventSoundLongClick(Sound sound) {
        this.sound = sound;
    }

    public Sound getSound() {
        return sound;
    }
}
