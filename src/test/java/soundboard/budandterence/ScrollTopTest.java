/*
 * Checks the scroll-to-top button through a full cycle. It stays hidden at the top of the list and
 * appears once the list has been scrolled. After it is pressed, the list returns to position 0 and
 * the button hides again.
 */
package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A 320dp-high screen keeps the list taller than the window, so the list can scroll.
 */
@Config(qualifiers = "w360dp-h320dp")
public class ScrollTopTest extends BoardTestBase {

    @Test
    public void buttonShowsInTheMiddleAndScrollsToTheTop() {
        Activity board = start().get();
        RecyclerView list = list(board);
        FloatingActionButton scrollTop = board.findViewById(R.id.scrollTop);
        idle(board);
        assertNotEquals(View.VISIBLE, scrollTop.getVisibility());

        // Scrolling by half the list's height moves far enough down for the button to show.
        list.scrollBy(0, list.getHeight() / 2);
        idle(board);
        assertEquals(View.VISIBLE, scrollTop.getVisibility());

        scrollTop.performClick();
        idle(board);
        // An extra second of clock time lets the scroll back to the top finish before the first
        // visible position is read.
        idleFor(1000);
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        assertNotEquals(View.VISIBLE, scrollTop.getVisibility());
        assertTrue(analytics().contains("EventScrollTop"));
    }
}
