/*
 * Carries the text of a search query to subscribers on the event bus.
 */
package apptemplate.soundboard.event;

public class EventSearched extends Event {

    private final String searchQuery;

    public EventSearched(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    public String getSearchQuery() {
        return searchQuery;
    }
}
