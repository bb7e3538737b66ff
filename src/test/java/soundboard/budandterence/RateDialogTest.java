/*
 * Restarts the board fifteen times and checks that the rate dialog appears only on starts 5 and
 * 10. Choosing later on start 5 brings it back five starts on. Rating on start 10 opens the store
 * page, and the dialog stays away for starts 11 to 15.
 */
package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class RateDialogTest extends BoardTestBase {

    @Test
    public void shownOnEveryFifthStartUntilRated() {
        ActivityController<BudAndTerenceBoardActivity> controller = start();
        String title = controller.get().getString(R.string.rateDialogTitle);
        for (int start = 1; start <= 15; start++) {
            // Start 1 uses the controller from start(). Each later pass replaces it with a
            // restarted one, so the dialog check always sees the newest activity.
            if (start > 1) {
                controller = restart(controller);
            }
            AlertDialog rate = dialog(title);
            // Example: the dialog first shows on start 5. The neutral (later) choice keeps it
            // hidden on starts 6 to 9, and it returns on start 10.
            if (start == 5) {
                assertNotNull(rate);
                click(rate, DialogInterface.BUTTON_NEUTRAL);
            } else if (start == 10) {
                assertNotNull(rate);
                click(rate, DialogInterface.BUTTON_POSITIVE);
                assertEquals("market://details?id=soundboard.budandterence",
                        shadowOf(controller.get()).getNextStartedActivity().getDataString());
            } else {
                // The start number in the message shows which start showed an unexpected dialog.
                assertNull("start " + start, rate);
            }
            // Idling settles click handling and start work before the next restart.
            idle(controller.get());
        }
        assertTrue(analytics().containsAll(Arrays.asList("EventRateDialogLater", "EventRateDialogPositive")));
    }
}
