package apptemplate.soundboard.event;

import android.view.MenuItem;

/**
 * Fired when an item in the application drawer has been clicked
 */
public class EventDrawerItemClicked extends Event {

    private final MenuItem item;

    public EventDrawerItemClicked(MenuItem item) {
        this.item = item;
    }

    /**
     * Subscribers match on getItemId(); every click reaches every subscribed feature.
     */
    public MenuItem getItem() {
        return item;
    }
}
