/*
 * Carries how often the app has been started; the drawer opens itself only when this value is 1.
 */
package apptemplate.soundboard.event;

/**
 * The app has been started
 */
public class EventStartCount extends Event {
    private final int startCount;

    public EventStartCount(int startCount) {
        this.startCount = startCount;
    }

    public int getStartCount() {
        return startCount;
    }
}
