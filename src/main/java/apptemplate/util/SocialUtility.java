/*
 * Two static helpers that format a store address from a string resource with the package name. One
 * opens that address with a view intent, the other sends a share text holding the app name and
 * address through a chooser.
 */
package apptemplate.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import apptemplate.soundboard.R;

/**
 * Opens the app's page in the store and shares the app's store address.
 */
public final class SocialUtility
{
    /* Private Constructor. */
    private SocialUtility() { }

    public static void openAppInPlayStore(Activity activity)
    {
        // The marketUrl resource must hold a format placeholder for the package name;
        // startActivity throws ActivityNotFoundException if no app handles the address.
        Uri uri = Uri.parse(activity.getString(R.string.marketUrl, activity.getPackageName()));
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void shareApp(Activity activity)
    {
        String text = activity.getString(R.string.shareAppText, activity.getString(R.string.app_name),
                activity.getString(R.string.storeUrl, activity.getPackageName()));

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser, titled from the shareApp string, lets the user pick the sharing app each
        // time.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.shareApp)));
    }
}
