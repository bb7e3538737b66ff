package apptemplate.soundboard.event;

/**
 * Fired in case an interstitial ad could not be shown
 */
public class EventInterstitialAdError extends Event {}
