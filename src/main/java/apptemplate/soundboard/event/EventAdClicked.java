package apptemplate.soundboard.event;

/**
 * Called when the ad has been clicked
 */
public class EventAdClicked extends Event {
}
