/*
 * Carries the sound to be marked as favourite; the reference is fixed once the event is built.
 */
package apptemplate.soundboard.event;

import apptemplate.soundboard.Sound;

/**
 * Mark the sound as favourite
 */
public class EventSoundFavoured extends Event {
    private final Sound sound;

    public EventSoundFavoured(Sound sound) {
        this.sound = sound;
    }

    public Sound getSound() {
        return sound;
    }
}
