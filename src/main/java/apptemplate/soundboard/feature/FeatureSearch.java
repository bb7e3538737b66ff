package apptemplate.soundboard.feature;

import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import apptemplate.soundboard.R;
import apptemplate.soundboard.event.EventSearchPlay;
import apptemplate.soundboard.event.EventSearched;

/**
 * Filters the sound list from the search action in the toolbar.
 */
public class FeatureSearch extends Feature {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                fire(new EventSearchPlay(query));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text, also by closing the search, shows every sound again.
                fire(new EventSearched(newText));
                return true;
            }
        });
        return true;
    }
}
