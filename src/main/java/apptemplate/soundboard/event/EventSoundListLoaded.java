/*
 * Collects loaded data holders into a list that subscribers read back in insertion order.
 */
package apptemplate.soundboard.event;

import apptemplate.soundboard.DataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Sound list has been loaded
 */
public class EventSoundListLoaded extends Event {

    private final List<DataHolder> dataHolders = new ArrayList<>();

    /**
     * Returns this so calls can be chained, e.g. new
     * EventSoundListLoaded().addDataHolder(a).addDataHolder(b).
     */
    public EventSoundListLoaded addDataHolder(DataHolder dataHolder) {
        dataHolders.add(dataHolder);
        return this;
    }

    /**
     * Hands out the live list itself, so a change made by one reader is seen by every other
     * reader.
     */
    public List<DataHolder> getDataHolders() {
        return dataHolders;
    }
}
