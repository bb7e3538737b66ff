package apptemplate.soundboard.event;

import apptemplate.soundboard.Sound;

/**
 * Fired when the sound has been aborted
 */
public class EventSoundAborted extends EventSoundFinished {

    /**
     * EventBus delivers events to supertype subscribers, so EventSoundFinished subscribers also
     * receive this.
     */
    public EventSoundAborted(Sound sound) {
        super(sound);
    }
}
