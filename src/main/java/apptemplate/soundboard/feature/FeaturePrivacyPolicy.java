/*
 * On each EventStartCount, shows a consent dialog unless the agreement flag is set in the default
 * shared preferences. Only the agree button writes that flag, so opening the policy, declining or
 * dismissing all leave the dialog to return at the next start event. Each choice is reported as an
 * event for other listeners; opening the policy does nothing here beyond firing its event.
 */
package apptemplate.soundboard.feature;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import apptemplate.soundboard.R;
import apptemplate.soundboard.event.EventPrivacyPolicyAgree;
import apptemplate.soundboard.event.EventPrivacyPolicyCancel;
import apptemplate.soundboard.event.EventPrivacyPolicyOpen;
import apptemplate.soundboard.event.EventStartCount;

import org.greenrobot.eventbus.Subscribe;

/**
 * Asks for consent to the privacy policy on each fresh launch until the user has agreed.
 */
public class FeaturePrivacyPolicy extends Feature {

    /**
     * Preference key; nothing in this class clears it, so consent once given holds until the app's
     * data is removed.
     */
    private static final String PARAM_PRIVACY_POLICY_AGREED = "PrivacyPolicyAgreed";

    @Subscribe
    public void startCount(EventStartCount event) {
        // Final so the agree listener can write the flag through the same preferences object.
        final SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(getContext());
        if (storage.getBoolean(PARAM_PRIVACY_POLICY_AGREED, false)) {
            return;
        }

        new AlertDialog.Builder(getActivity().get())
                .setTitle(R.string.privacyDialogTitle)
                .setMessage(R.string.privacyDialogText)
                .setPositiveButton(R.string.privacyDialogAgree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes to disk asynchronously but updates the in-memory value at
                        // once, so a start event right after already sees the consent.
                        storage.edit().putBoolean(PARAM_PRIVACY_POLICY_AGREED, true).apply();
                        fire(new EventPrivacyPolicyAgree());
                    }
                })
                .setNeutralButton(R.string.privacyDialogOpen, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fire(new EventPrivacyPolicyOpen());
                    }
                })
                .setNegativeButton(R.string.privacyDialogCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button and this cancel listener fire the same event, so
                        // listeners cannot tell a refusal from a dismissal.
                        fire(new EventPrivacyPolicyCancel());
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        fire(new EventPrivacyPolicyCancel());
                    }
                })
                .show();
    }
}
