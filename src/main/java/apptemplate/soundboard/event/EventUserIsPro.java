package apptemplate.soundboard.event;

/**
 * Informs you if the user has a pro version or not
 */
public class EventUserIsPro extends Event {

    private final boolean isUserPro;

    /**
     * Fired after each inventory load and again after a successful pro purchase.
     */
    public EventUserIsPro(boolean isUserPro) {
        this.isUserPro = isUserPro;
    }

    public boolean isUserPro() {
        return isUserPro;
    }
}
