package apptemplate.soundboard.event;

/**
 * Fired when the about app has been clicked in the drawer
 */
public class EventAboutApp extends Event {
}
