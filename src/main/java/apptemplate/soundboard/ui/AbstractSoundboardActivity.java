/*
 * Base activity for the soundboard that keeps a set of Feature objects and forwards each
 * lifecycle, menu and activity-result callback to every one of them. onCreate sets the board
 * layout, adds the default features, and lets subclasses adjust them through setUpFeatures. It
 * then hands each feature the activity, the saved state and a ViewFinder over the content view.
 * Between onStart and onStop the activity is registered with the default EventBus, and logEvent
 * writes each received event's name to the debug log. Features live in a HashMap, so they are not
 * called in the order they were added.
 */
package apptemplate.soundboard.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import apptemplate.soundboard.R;
import apptemplate.soundboard.event.Event;
import apptemplate.soundboard.feature.Feature;
import apptemplate.soundboard.feature.FeatureAboutDialog;
import apptemplate.soundboard.feature.FeatureBilling;
import apptemplate.soundboard.feature.FeatureDrawer;
import apptemplate.soundboard.feature.FeatureFavourites;
import apptemplate.soundboard.feature.FeatureInterstitialEveryX;
import apptemplate.soundboard.feature.FeaturePrivacyPolicy;
import apptemplate.soundboard.feature.FeatureRateDialog;
import apptemplate.soundboard.feature.FeatureScrollTop;
import apptemplate.soundboard.feature.FeatureSearch;
import apptemplate.soundboard.feature.FeatureShareSounds;
import apptemplate.soundboard.feature.FeatureSocial;
import apptemplate.soundboard.feature.FeatureSounds;
import apptemplate.soundboard.feature.FeatureStartCount;
import apptemplate.soundboard.feature.FeatureToolbar;
import apptemplate.soundboard.feature.FeatureTrackingFirebase;
import apptemplate.soundboard.feature.FeatureUrlOpener;
import apptemplate.util.ViewFinder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AbstractSoundboardActivity extends AppCompatActivity {

    private static final String TAG = "BnT";

    /**
     * Keyed by each feature's runtime class, so adding a second instance of the same class
     * replaces the first.
     */
    private final Map<Class<? extends Feature>, Feature> features = new HashMap<>();

    /**
     * Unchecked cast. Returns null when no feature of exactly that class was added, since a
     * subclass instance is stored under its own class.
     */
    protected <C extends Feature> C get(Class<C> featureClass) {
        return (C) features.get(featureClass);
    }

    protected void add(Feature feature) {
        features.put(feature.getClass(), feature);
    }

    /**
     * A call with a single argument resolves to the non-varargs add, which subclasses can also
     * reach.
     */
    private void add(Feature... features) {
        for (Feature feature : features) {
            add(feature);
        }
    }

    /**
     * Under EventBus's default event inheritance, a subscriber to the base Event type receives
     * every posted Event subclass.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void logEvent(Event event) {
        Log.d("EVENT", event.getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Registration comes before the features' onStart, and onStop unregisters only after the
        // features have stopped, mirroring this order.
        EventBus.getDefault().register(this);
        for (Feature feature : features.values()) {
            feature.onStart();
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        for (Feature feature : features.values()) {
            feature.onStop();
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The layout is set before the features are created so the ViewFinder below can find their
        // views.
        setContentView(R.layout.activity_board);

        // Default feature set; FeatureSounds is given the generated raw-resource class.
        add(new FeatureAboutDialog(),
                new FeatureBilling(),
                new FeatureDrawer(),
                new FeatureInterstitialEveryX(),
                new FeatureRateDialog(),
                new FeatureScrollTop(),
                new FeatureShareSounds(),
                new FeatureSocial(),
                new FeatureSounds().rawClass(R.raw.class),
                new FeatureStartCount(),
                new FeatureToolbar(),
                new FeatureTrackingFirebase(),
                new FeatureUrlOpener(),
                new FeatureSearch(),
                new FeatureFavourites(),
                new FeaturePrivacyPolicy());

        // Runs after the defaults are added and before any feature's onCreate. A subclass can
        // therefore add or replace features through add(Feature), and those features still receive
        // onCreate.
        setUpFeatures();

        ViewFinder viewFinder = new ViewFinder(findViewById(android.R.id.content));
        for (Feature feature : features.values()) {
            feature.onCreate(this, savedInstanceState, viewFinder);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onPostCreate");
        super.onPostCreate(savedInstanceState);
        for (Feature feature : features.values()) {
            feature.onPostCreate(savedInstanceState);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        for (Feature feature : features.values()) {
            feature.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected");
        boolean handled = false;
        for (Feature feature : features.values()) {
            // The non-short-circuit |= calls every feature even after one has handled the item;
            // super runs only if none did.
            handled |= feature.onOptionsItemSelected(item);
        }

        return handled || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        for (Feature feature : features.values()) {
            feature.onPause();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG, "onCreateOptionsMenu");
        // The shared menu is inflated before the features run, so they can find or change its
        // items.
        getMenuInflater().inflate(R.menu.menu, menu);

        boolean handled = false;
        for (Feature feature : features.values()) {
            handled |= feature.onCreateOptionsMenu(menu);
        }

        return handled || super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Features are torn down before the superclass's destroy logic runs.
        for (Feature feature : features.values()) {
            feature.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        for (Feature feature : features.values()) {
            feature.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressWarnings("EmptyMethod")
    protected void setUpFeatures() {
        // to be customized by subclasses
    }
}
