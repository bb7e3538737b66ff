/*
 * Counts cold starts in the default shared preferences and announces the count once per fresh
 * launch. onCreate increments and stores the count only when there is no saved state, so
 * recreations do not count. onStart then fires EventStartCount with that count on the first start
 * only.
 */
package apptemplate.soundboard.feature;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import apptemplate.soundboard.event.EventStartCount;
import apptemplate.util.ViewFinder;

/**
 * do some housekeeping for start counts
 */
public class FeatureStartCount extends Feature {

    private static final String PARAM_START_COUNT = "StartCount";
    /**
     * Cleared on recreation and after the first event, so later onStart calls fire nothing.
     */
    private boolean firstStart = true;
    private int startCount;

    @Override
    protected void onCreate(Bundle savedInstanceState, ViewFinder viewFinder) {
        if (savedInstanceState != null) {
            firstStart = false;
            return;
        }

        //app opened from scratch
        startCount = incrementAndStoreStartCount();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            fire(new EventStartCount(startCount));
            firstStart = false;
        }
    }

    /**
     * @return the start count of the application
     */
    private int incrementAndStoreStartCount() {
        SharedPreferences storage = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A missing key reads as 0, so the first launch stores and reports 1.
        final int newStartCount = storage.getInt(PARAM_START_COUNT, 0) + 1;
        // apply writes in the background; the returned value does not wait for it.
        storage.edit().putInt(PARAM_START_COUNT, newStartCount).apply();
        return newStartCount;
    }
}
