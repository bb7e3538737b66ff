/*
 * Opens the URL carried by each EventOpenUrl through an ACTION_VIEW intent started from the
 * feature's activity.
 */
package apptemplate.soundboard.feature;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import apptemplate.soundboard.event.EventOpenUrl;

import org.greenrobot.eventbus.Subscribe;

public class FeatureUrlOpener extends Feature {

    private static final String TAG = FeatureUrlOpener.class.getSimpleName();

    @Subscribe
    public void openUrl(EventOpenUrl event) {
        String url = event.getUrl(getContext());
        Log.d(TAG, "Opening: " + url);

        // Uri.parse does not validate the text. If no installed app handles the intent,
        // startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        getActivity().get().startActivity(intent);
    }
}
