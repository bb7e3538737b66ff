package apptemplate.soundboard.event;

/**
 * The user wants to buy pro but billing is not supported
 */
public class EventUserBuyingProUnsupported extends Event {
}
