package apptemplate.soundboard.event;

/**
 * The user has pressed on buy pro
 */
public class EventUserBuyingPro extends Event {
}
