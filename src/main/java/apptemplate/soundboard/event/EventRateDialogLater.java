package apptemplate.soundboard.event;

/**
 * Fired when the user clicked later in the rate dialog
 */
public class EventRateDialogLater extends Event {
}
