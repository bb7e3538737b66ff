/*
 * Adds a SubtitleHeaderDataHolder each time FeatureSounds fires EventSoundListLoaded in its
 * onStart, before the list is built, so the header is part of every rebuild.
 */
package apptemplate.soundboard.feature;

import apptemplate.soundboard.SubtitleHeaderDataHolder;
import apptemplate.soundboard.event.EventSoundListLoaded;

import org.greenrobot.eventbus.Subscribe;

public class FeatureSubtitleHeader extends Feature {

    @Subscribe
    public void onSoundListLoaded(EventSoundListLoaded eventSoundListLoaded) {
        eventSoundListLoaded.addDataHolder(new SubtitleHeaderDataHolder());
    }
}
