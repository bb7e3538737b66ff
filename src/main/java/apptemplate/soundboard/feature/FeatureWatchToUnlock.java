/*
 * Adds a new WatchToUnlockDataHolder to each loaded sound list's event.
 */
package apptemplate.soundboard.feature;

import apptemplate.soundboard.WatchToUnlockDataHolder;
import apptemplate.soundboard.event.EventSoundListLoaded;

import org.greenrobot.eventbus.Subscribe;

public class FeatureWatchToUnlock extends Feature {

    @Subscribe
    public void onSoundListLoaded(EventSoundListLoaded event) {
        event.addDataHolder(new WatchToUnlockDataHolder());
    }
}
