/*
 * Checks that the drawer's pro menu items follow the pro state. Also checks that buying without a
 * billing store shows a not-supported dialog. Pro state arrives as an EventUserIsPro on the
 * default EventBus, so posting one from the test drives the same menu update as the app.
 */
package soundboard.budandterence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import apptemplate.soundboard.event.EventUserIsPro;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class ProTest extends BoardTestBase {

    @Test
    public void drawerOffersProUntilTheUserIsPro() {
        Activity board = start().get();
        // Idling lets the startup work run, so its pro event is already logged under the EVENT tag
        // before the menu is read.
        idle(board);
        Menu menu = ((NavigationView) board.findViewById(R.id.drawerList)).getMenu();
        assertTrue(menu.findItem(R.id.buyPro).isVisible());
        assertFalse(menu.findItem(R.id.boughtPro).isVisible());
        assertTrue(ShadowLog.getLogsForTag("EVENT").stream().anyMatch(item -> item.msg.equals("EventUserIsPro")));

        // The assertions follow this post with no idle, so the menu must change during the post
        // itself.
        EventBus.getDefault().post(new EventUserIsPro(true));
        assertFalse(menu.findItem(R.id.buyPro).isVisible());
        assertTrue(menu.findItem(R.id.boughtPro).isVisible());
    }

    @Test
    public void buyingProWithoutAStoreSaysNotSupported() {
        ActivityController<BudAndTerenceBoardActivity> controller = start();
        Activity board = controller.get();
        clickDrawerItem(board, R.id.buyPro);

        assertNotNull(dialog(board.getString(R.string.billingNotSupportedTitle)));
        assertTrue(analytics().contains("EventUserBuyingProUnsupported"));
        // Drives the activity through pause, stop and destroy once the dialog has been checked.
        controller.pause().stop().destroy();
    }
}
