package apptemplate.soundboard.event;

/**
 * User has paid for the pro version
 */
public class EventUserBoughtPro extends Event {
}
