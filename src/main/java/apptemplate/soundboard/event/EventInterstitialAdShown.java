package apptemplate.soundboard.event;

/**
 * Fired in case an interstitial ad has been shown
 */
public class EventInterstitialAdShown extends Event {}
