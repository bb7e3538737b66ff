/*
 * Clicks the drawer items for rating, feedback and sharing the app, and checks the intent each one
 * starts. It then checks that one analytics event was logged for each action.
 */
package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;

public class SocialTest extends BoardTestBase {

    @Test
    public void drawerRatesGivesFeedbackAndSharesTheApp() {
        Activity board = start().get();

        // Rate and feedback both open the app's store details page through a view intent.
        for (int item : new int[] {R.id.rateApp, R.id.giveFeedback}) {
            clickDrawerItem(board, item);
            Intent store = shadowOf(board).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=soundboard.budandterence", store.getDataString());
        }

        clickDrawerItem(board, R.id.shareApp);
        // Sharing wraps a send intent in a chooser. The intent's text names the app and links to
        // its store page.
        Intent chooser = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Bud & Terence: https://play.google.com/store/apps/details?id=soundboard.budandterence",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(analytics().containsAll(Arrays.asList("EventRateApp", "EventFeedbackApp", "EventShareApp")));
    }
}
