/*
 * Sends app events to Firebase Analytics. Each @Subscribe handler receives one event type from
 * EventBus and passes it to track. track names the Analytics event after the event's simple class
 * name and attaches up to two string parameters, "action" and "name". All handlers share one
 * FirebaseAnalytics instance that onCreate fetches, and the field stays null until then, so events
 * can only be logged after onCreate has run. Most handlers log the bare event; sound, search, URL,
 * start-count and exception events add a detail such as the sound's raw name.
 */
package apptemplate.soundboard.feature;

import android.os.Bundle;
import android.util.Log;

import apptemplate.soundboard.event.Event;
import apptemplate.soundboard.event.EventAboutApp;
import apptemplate.soundboard.event.EventAdClicked;
import apptemplate.soundboard.event.EventAdsDialogCancel;
import apptemplate.soundboard.event.EventAdsDialogNegative;
import apptemplate.soundboard.event.EventAdsDialogPositive;
import apptemplate.soundboard.event.EventException;
import apptemplate.soundboard.event.EventFeedbackApp;
import apptemplate.soundboard.event.EventInterstitialAdError;
import apptemplate.soundboard.event.EventInterstitialAdShown;
import apptemplate.soundboard.event.EventOpenUrl;
import apptemplate.soundboard.event.EventPrivacyPolicyAgree;
import apptemplate.soundboard.event.EventPrivacyPolicyCancel;
import apptemplate.soundboard.event.EventPrivacyPolicyOpen;
import apptemplate.soundboard.event.EventRateApp;
import apptemplate.soundboard.event.EventRateDialogCancel;
import apptemplate.soundboard.event.EventRateDialogLater;
import apptemplate.soundboard.event.EventRateDialogNegative;
import apptemplate.soundboard.event.EventRateDialogPositive;
import apptemplate.soundboard.event.EventScrollTop;
import apptemplate.soundboard.event.EventSearchPlay;
import apptemplate.soundboard.event.EventShareApp;
import apptemplate.soundboard.event.EventSoundAborted;
import apptemplate.soundboard.event.EventSoundFavoured;
import apptemplate.soundboard.event.EventSoundPlay;
import apptemplate.soundboard.event.EventSoundSetAs;
import apptemplate.soundboard.event.EventSoundShare;
import apptemplate.soundboard.event.EventStartCount;
import apptemplate.soundboard.event.EventUserBoughtPro;
import apptemplate.soundboard.event.EventUserBuyingPro;
import apptemplate.soundboard.event.EventUserBuyingProUnsupported;
import apptemplate.util.ViewFinder;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.Subscribe;

public class FeatureTrackingFirebase extends Feature {

    private static final String TAG = FeatureTrackingFirebase.class.getSimpleName();
    /**
     * Null until onCreate assigns it; every track call dereferences it.
     */
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState, ViewFinder viewFinder) {
        // getInstance returns the Analytics instance for the given context, here the activity held
        // by this feature.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().get());
    }

    /**
     * Logs the event with no parameters, sending an empty Bundle.
     */
    private void track(Event event) {
        track(event, null);
    }

    /**
     * Logs the event with only the "action" parameter set.
     */
    private void track(Event event, String action) {
        track(event, action, null);
    }

    /**
     * Builds the parameter Bundle, leaves out any key whose value is null, and logs it under the
     * event's simple class name. For example, soundSetAs for a notification sound logs
     * "EventSoundSetAs" with action "notify" and name set to the sound's raw name.
     */
    private void track(Event event, String action, String name) {
        Bundle eventParam = new Bundle();

        if (action != null) eventParam.putString("action", action);
        if (name != null) eventParam.putString("name", name);

        // The class simple name becomes the Analytics event name, so renaming an event class
        // changes the name reported to Analytics.
        String eventName = event.getClass().getSimpleName();
        Log.d(TAG, eventName + " - " + eventParam);
        firebaseAnalytics.logEvent(eventName, eventParam);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void rateDialogCancel(EventRateDialogCancel event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void rateDialogNegative(EventRateDialogNegative event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void rateDialogPositive(EventRateDialogPositive event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void rateDialogLater(EventRateDialogLater event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void soundAborted(EventSoundAborted event) {
        // The sound's raw name goes in as the action, identifying which sound was aborted.
        track(event, event.getSound().getRawName());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void adClicked(EventAdClicked event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void interstitialAdShown(EventInterstitialAdShown event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void interstitialAdError(EventInterstitialAdError event) {
        track(event);
    }

    /**
     * Priority -1 makes EventBus deliver this after subscribers with the default priority 0 in the
     * same thread mode. The favourite flag is therefore read after those handlers have seen the
     * event.
     */
    @SuppressWarnings("unused")
    @Subscribe(priority = -1)
    public void soundFavoured(EventSoundFavoured event) {
        // Only a favourite flag of Boolean.TRUE is tracked; false or null returns early, so
        // un-favouring a sound is never logged.
        if (!Boolean.TRUE.equals(event.getSound().getFavourite())) return;

        track(event, event.getSound().getRawName());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void userBoughtPro(EventUserBoughtPro event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void userBuyingPro(EventUserBuyingPro event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void userBuyingProUnsupported(EventUserBuyingProUnsupported event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void aboutApp(EventAboutApp event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void soundSetAs(EventSoundSetAs event) {
        // The action tells a notification sound ("notify") from a ringtone ("ringtone"); the name
        // is the sound's raw name.
        track(event, (event.isNotification() ? "notify" : "ringtone"), event.getSound().getRawName());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void soundShare(EventSoundShare event) {
        track(event, event.getSound().getRawName());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void soundPlay(EventSoundPlay event) {
        track(event, event.getSound().getRawName());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void scrollTop(EventScrollTop event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void searchPlay(EventSearchPlay event) {
        // The search text is sent as the action.
        track(event, event.getSearch());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void rateApp(EventRateApp event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void shareApp(EventShareApp event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void feedbackApp(EventFeedbackApp event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void openUrl(EventOpenUrl event) {
        // The URL resolved against the context is the action; FeatureUrlOpener subscribes to the
        // same event and opens it.
        track(event, event.getUrl(getContext()));
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void startCount(EventStartCount event) {
        // String concatenation turns the count into text, so a start count of 3 becomes action
        // "3".
        track(event, "" + event.getStartCount());
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void adsDialogCancel(EventAdsDialogCancel event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void adsDialogNegative(EventAdsDialogNegative event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void adsDialogPositive(EventAdsDialogPositive event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void privacyPolicyAgree(EventPrivacyPolicyAgree event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void privacyPolicyCancel(EventPrivacyPolicyCancel event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void privacyPolicyOpen(EventPrivacyPolicyOpen event) {
        track(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void exception(EventException event) {
        // The exception's class simple name is the action and its message is the name. A null
        // message leaves "name" out of the Bundle.
        track(event, event.getException().getClass().getSimpleName(), event.getException().getMessage());
    }
}
