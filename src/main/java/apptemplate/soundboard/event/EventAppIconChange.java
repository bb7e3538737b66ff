package apptemplate.soundboard.event;

/**
 * Change the app icon in the places where needed
 */
public class EventAppIconChange extends Event {

    private final int appIconResId;

    public EventAppIconChange(int appIconResId) {
        this.appIconResId = appIconResId;
    }

    /**
     * FeatureDrawer ignores ids of zero or below and keeps its current image.
     */
    public int getAppIconResId() {
        return appIconResId;
    }
}
