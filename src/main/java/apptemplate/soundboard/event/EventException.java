package apptemplate.soundboard.event;

/**
 * Fired in case an exception has happened
 */
public class EventException extends Event {
    private Exception exception;

    /**
     * The exception is only carried here; nothing in this class rethrows or logs it.
     */
    public EventException(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
