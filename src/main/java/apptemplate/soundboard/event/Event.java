package apptemplate.soundboard.event;

/**
 * App wide accessible event for event bus
 */
public abstract class Event {
}
