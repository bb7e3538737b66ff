package apptemplate.soundboard.event;

/**
 * Called when the ads dialog has been canceled
 */
public class EventAdsDialogCancel extends Event {
}
