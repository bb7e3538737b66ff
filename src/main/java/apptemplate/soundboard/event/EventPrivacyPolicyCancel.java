package apptemplate.soundboard.event;

/**
 * Called when the user has canceled the privacy policy
 */
public class EventPrivacyPolicyCancel extends Event {
}
