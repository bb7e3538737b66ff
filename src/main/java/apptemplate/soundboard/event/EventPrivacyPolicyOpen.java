package apptemplate.soundboard.event;

import apptemplate.soundboard.R;

/**
 * Open the privacy policy url
 */
public class EventPrivacyPolicyOpen extends EventOpenUrl {

    public EventPrivacyPolicyOpen() {
        // The url is read from resources only when getUrl is called.
        super(R.string.privacyPolicyUrl);
    }
}
