package apptemplate.soundboard.event;

/**
 * Fired when send feedback in drawer has been clicked
 *
 */
public class EventFeedbackApp extends Event {
}
