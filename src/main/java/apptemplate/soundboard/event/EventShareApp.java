package apptemplate.soundboard.event;

/**
 * Fired when share app in drawer has been clicked
 */
public class EventShareApp extends Event {
}
