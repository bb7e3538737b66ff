package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class CategoryHeaderTest extends BoardTestBase {

    @Test
    public void headerTapSearchesTheShopForItsCategory() {
        Activity board = start().get();

        row(board, 0).performClick();
        Intent bud = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bud.getAction());
        assertEquals("https://www.amazon.de/s?k=Bud&tag=soundboard-21", bud.getDataString());

        row(board, 4).performClick();
        assertEquals("https://www.amazon.de/s?k=Terence&tag=soundboard-21",
                shadowOf(board).getNextStartedActivity().getDataString());
        assertTrue(analytics().contains("EventOpenUrl action=https://www.amazon.de/s?k=Bud&tag=soundboard-21"));
    }
}
