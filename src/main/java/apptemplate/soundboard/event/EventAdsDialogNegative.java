package apptemplate.soundboard.event;

/**
 * Called when the negative button of the ads dialog has been clicked
 */
public class EventAdsDialogNegative  extends Event {
}
