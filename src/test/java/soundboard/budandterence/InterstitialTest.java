/*
 * Tests the interstitial ads through the board: an ad on every fourth play, an error event when
 * none is loaded, no ads once the user is pro, and the offer of pro after an ad closes. Here a
 * shown ad appears as a dialog whose content's first child reads "Advertisement".
 */
package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import apptemplate.soundboard.event.EventUserIsPro;

import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InterstitialTest extends BoardTestBase {

    @Test
    public void adOnEveryFourthPlayUnlessNoneLoadedOrPro() {
        Activity board = start().get();
        // Plays 1 to 3 show nothing; play 4 shows the one loaded ad.
        play(board, 3);
        assertEquals(0, Collections.frequency(analytics(), "EventInterstitialAdShown"));
        play(board, 1);
        assertEquals(1, Collections.frequency(analytics(), "EventInterstitialAdShown"));
        assertEquals("Advertisement", placeholder(ShadowDialog.getLatestDialog()).getText().toString());

        // the shown ad is still open, so no next one has been requested
        play(board, 4);
        assertEquals(1, Collections.frequency(analytics(), "EventInterstitialAdError"));

        EventBus.getDefault().post(new EventUserIsPro(true));
        // Eight plays include two multiples of four, yet once pro neither adds a shown or an error
        // event.
        play(board, 8);
        assertEquals(1, Collections.frequency(analytics(), "EventInterstitialAdShown"));
        assertEquals(1, Collections.frequency(analytics(), "EventInterstitialAdError"));
    }

    @Test
    public void closedAdOffersProWhosePurchaseIsNotSupportedHere() {
        Activity board = start().get();
        play(board, 4);
        Dialog ad = ShadowDialog.getLatestDialog();
        // Clicking the ad logs EventAdClicked; dismissing it counts as closing, which opens the
        // dialog offering pro.
        placeholder(ad).performClick();
        ad.dismiss();
        idle(board);

        // Choosing to buy pro leads to the billing-not-supported dialog.
        click(dialog(board.getString(R.string.adsDialogTitle)), DialogInterface.BUTTON_POSITIVE);
        idle(board);
        assertNotNull(dialog(board.getString(R.string.billingNotSupportedTitle)));
        assertTrue(analytics().containsAll(Arrays.asList("EventAdClicked", "EventAdsDialogPositive",
                "EventUserBuyingProUnsupported")));
    }

    /**
     * Kept between play calls in one test so the alternation continues; JUnit makes a new instance
     * per test, so it starts at zero.
     */
    private int taps;

    /** Plays sounds, alternating two rows so that each tap starts a sound. */
    private void play(Activity board, int times) {
        for (int i = 0; i < times; i++) {
            // Alternates rows 1 and 2, since tapping the row already playing would stop its sound
            // instead of starting one.
            row(board, 1 + taps++ % 2).performClick();
            idle(board);
        }
    }

    private static TextView placeholder(Dialog ad) {
        // The first child of the ad dialog's content view is the placeholder text view.
        return (TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
    }
}
