/*
 * Walks the privacy dialog through several restarts of one board. The neutral button opens the
 * policy page, and cancelling leaves the question open for the next start. Agreeing stops the
 * dialog from coming back. At the end, the analytics events are filtered to check the order in
 * which each choice was recorded.
 */
package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class PrivacyPolicyTest extends BoardTestBase {

    @Test
    public void askedOnEveryStartUntilAgreed() {
        ActivityController<BudAndTerenceBoardActivity> controller = start();
        String title = controller.get().getString(R.string.privacyDialogTitle);

        // The neutral button starts a view intent for the policy page. It logs one open event,
        // plus a second open event that carries the page address as its action.
        click(dialog(title), DialogInterface.BUTTON_NEUTRAL);
        Intent policy = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://example.org/privacy-policy", policy.getDataString());

        controller = restart(controller);
        // The test cancels instead of pressing a button, because the dialog must appear again on
        // the next start. That proves cancelling does not count as agreeing.
        dialog(title).cancel();
        // Idling lets the cancel handling run before the next restart tears the activity down.
        idle(controller.get());
        controller = restart(controller);
        AlertDialog privacy = dialog(title);
        assertNotNull(privacy);
        click(privacy, DialogInterface.BUTTON_POSITIVE);
        controller = restart(controller);
        assertNull(dialog(title));

        assertEquals(Arrays.asList("EventPrivacyPolicyOpen",
                "EventPrivacyPolicyOpen action=https://example.org/privacy-policy", "EventPrivacyPolicyCancel",
                "EventPrivacyPolicyAgree"), privacyEvents());
    }

    /**
     * Keeps only the analytics entries that begin with the privacy prefix, in their logged order.
     * Other events logged during the restarts then cannot break the list comparison.
     */
    private static List<String> privacyEvents() {
        List<String> events = new ArrayList<>();
        for (String event : analytics()) {
            if (event.startsWith("EventPrivacyPolicy")) {
                events.add(event);
            }
        }
        return events;
    }
}
