package apptemplate.soundboard.event;

/**
 * Fired when the feature has been initialized
 */
public class EventFeatureInitialized extends Event {
}
