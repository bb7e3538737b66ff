package apptemplate.soundboard.event;

/**
 * Fired when a sound should be searched
 */
public class EventSearchPlay extends Event {
    private String search;

    /**
     * The query is stored as given, without trimming or a null check.
     */
    public EventSearchPlay(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }
}
