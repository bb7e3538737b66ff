package apptemplate.soundboard.event;

/**
 * Called when the positive button of the ads dialog has been clicked
 */
public class EventAdsDialogPositive extends Event {
}
