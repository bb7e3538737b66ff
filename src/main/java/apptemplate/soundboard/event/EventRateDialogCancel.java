package apptemplate.soundboard.event;

/**
 * Fired when the user canceled the rate dialog
 */
public class EventRateDialogCancel extends Event {
}
