/*
 * On start events whose count is a multiple of a configured interval, asks the user to rate the
 * app unless a done flag is stored. Rate and No thanks both store the flag, ending the prompts.
 * Later and dismissing store nothing, so the dialog returns at the next multiple. Each choice
 * fires its own event, and acting on it is left to listeners.
 */
package apptemplate.soundboard.feature;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import apptemplate.soundboard.R;
import apptemplate.soundboard.event.EventRateDialogCancel;
import apptemplate.soundboard.event.EventRateDialogLater;
import apptemplate.soundboard.event.EventRateDialogNegative;
import apptemplate.soundboard.event.EventRateDialogPositive;
import apptemplate.soundboard.event.EventStartCount;

import org.greenrobot.eventbus.Subscribe;

/**
 * Asks the user to rate the app on every X-th start, until the user has rated or declined.
 */
public class FeatureRateDialog extends Feature {

    private static final String PARAM_RATE_DIALOG_DONE = "RateDialogDone";

    @Subscribe
    public void startCount(EventStartCount event) {
        // With an interval of 5, starts 5, 10 and 15 qualify and a count of 7 returns early; the
        // value must be nonzero for the modulo.
        int everyXStarts = getContext().getResources().getInteger(R.integer.rateDialogEveryXStarts);
        // The interval is tested first, so the preferences are read only on qualifying starts.
        if (event.getStartCount() % everyXStarts != 0 || getStorage().getBoolean(PARAM_RATE_DIALOG_DONE, false)) {
            return;
        }

        new AlertDialog.Builder(getActivity().get())
                .setTitle(R.string.rateDialogTitle)
                .setMessage(R.string.rateDialogText)
                .setPositiveButton(R.string.rateDialogRate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        storeDone();
                        fire(new EventRateDialogPositive());
                    }
                })
                .setNegativeButton(R.string.rateDialogNoThanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        storeDone();
                        fire(new EventRateDialogNegative());
                    }
                })
                .setNeutralButton(R.string.rateDialogLater, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores nothing, so the next qualifying start shows the dialog again.
                        fire(new EventRateDialogLater());
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing by back or an outside tap behaves like Later but fires its
                        // own event.
                        fire(new EventRateDialogCancel());
                    }
                })
                .show();
    }

    /**
     * Shared by both final answers, so rating and refusing end the prompts alike.
     */
    private void storeDone() {
        getStorage().edit().putBoolean(PARAM_RATE_DIALOG_DONE, true).apply();
    }

    private SharedPreferences getStorage() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }
}
