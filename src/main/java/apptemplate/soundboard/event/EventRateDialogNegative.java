package apptemplate.soundboard.event;

/**
 * Fired when the user clicked negative in the rate dialog
 */
public class EventRateDialogNegative extends Event {
}
