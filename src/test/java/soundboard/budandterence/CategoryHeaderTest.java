/*
 * Tests the category header rows. Tapping a header opens a shop search for its category and logs
 * the address. Applying the data holders one after another to an out-of-order sound list, with
 * another row placed first, must still give each category one header before its sounds.
 */
package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import apptemplate.soundboard.ListItem;
import apptemplate.soundboard.Sound;
import apptemplate.soundboard.SoundDataHolder;
import apptemplate.soundboard.SubtitleHeaderDataHolder;
import apptemplate.soundboard.WatchToUnlockDataHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CategoryHeaderTest extends BoardTestBase {

    @Test
    public void headerTapSearchesTheShopForItsCategory() {
        Activity board = start().get();

        // Position 0 is the first header and position 4 the second, as the board's row order puts
        // three sounds after each header.
        row(board, 0).performClick();
        Intent bud = shadowOf(board).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, bud.getAction());
        assertEquals("https://www.amazon.de/s?k=Bud&tag=soundboard-21", bud.getDataString());

        row(board, 4).performClick();
        assertEquals("https://www.amazon.de/s?k=Terence&tag=soundboard-21",
                shadowOf(board).getNextStartedActivity().getDataString());
        // The opened address is also logged as an EventOpenUrl line with the address as its
        // action.
        assertTrue(analytics().contains("EventOpenUrl action=https://www.amazon.de/s?k=Bud&tag=soundboard-21"));
    }

    @Test
    public void soundsOutOfOrderAroundAnotherRowGetOneHeaderPerCategory() {
        List<Sound> sounds = Sound.getFromRaw(R.raw.class, RuntimeEnvironment.getApplication());
        // Shifts every sound one place left, the first moving to the end, so the input no longer
        // follows file order.
        Collections.rotate(sounds, -1);
        List<ListItem<?>> items = new ArrayList<>();
        new SoundDataHolder(sounds, null).applyTo(items);
        new WatchToUnlockDataHolder().applyTo(items);
        // Applied last, so headers go in around the rows already present: the unlock row stays
        // first and each category gets a single header before its sounds.
        new SubtitleHeaderDataHolder().applyTo(items);

        List<String> rows = new ArrayList<>();
        for (ListItem<?> item : items) {
            Object row = item.getItem();
            // Rows that are not sounds are recorded by their class's simple name.
            rows.add(row instanceof Sound ? ((Sound) row).getTitle() : row.getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("WatchToUnlockItem", "SubtitleHeaderItem", "Beans", "Sigh", "Slap",
                "SubtitleHeaderItem", "Horse", "Laugh", "Wink"), rows);
    }
}
