/*
 * Carries a sound and a flag that is true when the sound is meant as a notification sound rather
 * than a ringtone.
 */
package apptemplate.soundboard.event;

import apptemplate.soundboard.Sound;

/**
 * Fired to set a sound as ringtone or notification
 */
public class EventSoundSetAs extends Event {
    private Sound sound;
    private boolean notification;

    public EventSoundSetAs(Sound sound, boolean notification) {
        this.sound = sound;
        this.notification = notification;
    }

    public Sound getSound() {
        return sound;
    }

    public boolean isNotification() {
        return notification;
    }
}
