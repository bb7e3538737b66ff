package apptemplate.soundboard.event;

/**
 * Called when the dataset in the sound list changes
 */
public class EventDatasetChanged extends Event {
}
