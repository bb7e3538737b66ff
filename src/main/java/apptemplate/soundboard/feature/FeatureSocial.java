/*
 * Turns bus events into store and share actions. Confirming the rate dialog, rating and feedback
 * events all open the app's store page, and the share event starts app sharing; each uses the
 * feature's current activity.
 */
package apptemplate.soundboard.feature;

import apptemplate.soundboard.event.EventFeedbackApp;
import apptemplate.soundboard.event.EventRateApp;
import apptemplate.soundboard.event.EventRateDialogPositive;
import apptemplate.soundboard.event.EventShareApp;
import apptemplate.util.SocialUtility;

import org.greenrobot.eventbus.Subscribe;

public class FeatureSocial extends Feature {

    @Subscribe
    public void onRateDialogPositive(EventRateDialogPositive event) {
        openInPlay();
    }

    @Subscribe
    public void onRateApp(EventRateApp event) {
        openInPlay();
    }

    /**
     * Feedback goes to the same store page as rating.
     */
    @Subscribe
    public void onFeedbackApp(EventFeedbackApp event) {
        openInPlay();
    }

    private void openInPlay() {
        SocialUtility.openAppInPlayStore(getActivity().get());
    }

    @Subscribe
    public void onShareApp(EventShareApp event) {
        SocialUtility.shareApp(getActivity().get());
    }
}
