package apptemplate.soundboard.event;

/**
 * Moves the main sound list to the top
 */
public class EventScrollTop extends Event {
}
