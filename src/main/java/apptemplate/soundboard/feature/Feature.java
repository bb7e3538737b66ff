/*
 * Gives each activity feature a shared lifecycle of hook methods that do nothing by default, and
 * lets features talk to one another only through the default EventBus. The final onCreate stores
 * the activity weakly, registers the feature on the bus, runs the subclass setup and then
 * announces EventFeatureInitialized, so onDestroy must later be called to unregister.
 */
package apptemplate.soundboard.feature;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import apptemplate.soundboard.SoundboardApp;
import apptemplate.soundboard.event.Event;
import apptemplate.soundboard.event.EventFeatureInitialized;
import apptemplate.util.ViewFinder;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base class for activity features that receive lifecycle callbacks and bus events
 */
public abstract class Feature {

    /**
     * Held weakly so a feature does not keep a destroyed activity alive; get() may then return
     * null.
     */
    private WeakReference<AppCompatActivity> activity;

    Feature() {
    }

    protected Context getContext() {
        return SoundboardApp.get().getApplicationContext();
    }

    public WeakReference<AppCompatActivity> getActivity() {
        return activity;
    }

    /**
     * Registering before the subclass hook lets this feature receive events fired during its own
     * setup, including the closing EventFeatureInitialized.
     */
    public final void onCreate(AppCompatActivity activity, Bundle savedInstanceState, ViewFinder viewFinder) {
        this.activity = new WeakReference<>(activity);
        EventBus.getDefault().register(this);
        onCreate(savedInstanceState, viewFinder);
        fire(new EventFeatureInitialized());
    }

    protected void fire(Event event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Subclasses that override this must call super, or the feature stays registered on the bus.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    protected void onCreate(Bundle savedInstanceState, ViewFinder viewFinder) {
    }

    public void onPostCreate(Bundle savedInstanceState) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Subscribe
    public void initialized(EventFeatureInitialized event) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
