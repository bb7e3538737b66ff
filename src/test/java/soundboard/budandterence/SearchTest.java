/*
 * Types queries into the toolbar's search view and compares the visible row titles. Matching
 * ignores case and hits a sound's title or its category. When a category matches, all of its
 * sounds stay; when only a sound matches, its category row stays above it. An empty query or a
 * collapsed search item restores the full list.
 */
package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SearchTest extends BoardTestBase {

    /**
     * All eight rows in order, with the Bud and Terence category rows each followed by their
     * sounds.
     */
    private static final List<String> ALL =
            Arrays.asList("Bud", "Beans", "Sigh", "Slap", "Terence", "Horse", "Laugh", "Wink");

    @Test
    public void searchFiltersByTitleOrCategory() {
        Activity board = start().get();
        SearchView search = (SearchView) searchItem(board).getActionView();

        search.setQuery("sl", false);
        // "sl" matches only the sound Slap, and the Bud category row stays above it.
        assertEquals(Arrays.asList("Bud", "Slap"), titles(board));
        search.setQuery("TERENCE", false);
        // The upper-case query matches the Terence category, so every sound under it stays listed,
        // not only the titles that match.
        assertEquals(Arrays.asList("Terence", "Horse", "Laugh", "Wink"), titles(board));
        search.setQuery("xyz", false);
        assertEquals(Collections.emptyList(), titles(board));

        // Submitting (second argument true) filters the same way and also logs a search event with
        // the query as its action.
        search.setQuery("wink", true);
        assertEquals(Arrays.asList("Terence", "Wink"), titles(board));
        assertTrue(analytics().contains("EventSearchPlay action=wink"));
    }

    @Test
    public void clearingOrClosingTheSearchShowsEverySound() {
        Activity board = start().get();
        MenuItem item = searchItem(board);
        SearchView search = (SearchView) item.getActionView();

        search.setQuery("beans", false);
        // Clearing the query after a filter must bring back all eight rows.
        search.setQuery("", false);
        assertEquals(ALL, titles(board));

        search.setQuery("beans", false);
        assertEquals(Arrays.asList("Bud", "Beans"), titles(board));
        // Collapsing the item without clearing the text must also restore the full list.
        item.collapseActionView();
        assertEquals(ALL, titles(board));
    }

    /**
     * Expands the search item so its SearchView is in place, then idles so the expansion settles
     * before any query is typed.
     */
    private static MenuItem searchItem(Activity board) {
        MenuItem item = ((Toolbar) board.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search);
        item.expandActionView();
        idle(board);
        return item;
    }
}
