package apptemplate.soundboard.event;

/**
 * Fired when rate app in drawer has been clicked
 */
public class EventRateApp extends Event {
}
