package apptemplate.soundboard.event;

/**
 * Called when the user has agreed to the privacy policy
 */
public class EventPrivacyPolicyAgree extends Event {
}
