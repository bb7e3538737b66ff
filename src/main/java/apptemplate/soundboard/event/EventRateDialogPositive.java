package apptemplate.soundboard.event;

/**
 * Fired when the user clicked positive in the rate dialog
 */
public class EventRateDialogPositive extends Event {
}
