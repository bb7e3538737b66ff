package apptemplate.soundboard.feature;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import apptemplate.soundboard.DataHolder;
import apptemplate.soundboard.ListItem;
import apptemplate.soundboard.Sound;
import apptemplate.soundboard.event.EventDatasetChanged;
import apptemplate.soundboard.event.EventSoundFavoured;
import apptemplate.soundboard.event.EventSoundListLoaded;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the favourite flag of each sound, stored by raw name, and toggles it when the star is
 * tapped.
 */
public class FeatureFavourites extends Feature {

    @Subscribe
    public void onSoundListLoaded(EventSoundListLoaded event) {
        event.addDataHolder(new FavouritesDataHolder());
    }

    @Subscribe
    public void onSoundFavoured(EventSoundFavoured event) {
        Sound sound = event.getSound();
        boolean favourite = !Boolean.TRUE.equals(sound.getFavourite());
        sound.setFavourite(favourite);
        getStorage().edit().putBoolean(sound.getRawName(), favourite).apply();
        fire(new EventDatasetChanged());
    }

    private SharedPreferences getStorage() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /**
     * Adds no rows: it sets the stored flag on every listed sound before the rows are bound.
     */
    private class FavouritesDataHolder extends DataHolder<Void, DataHolder.ViewHolder<Void>> {

        FavouritesDataHolder() {
            super(Void.class);
        }

        @Override
        public DataHolder.ViewHolder<Void> onCreateViewHolder(ViewGroup parent) {
            // no items of this type are added, so no row is ever created
            return null;
        }

        @Override
        public void applyTo(List<ListItem<?>> items) {
            SharedPreferences storage = getStorage();
            for (ListItem<?> item : items) {
                if (item.getItem() instanceof Sound) {
                    Sound sound = (Sound) item.getItem();
                    sound.setFavourite(storage.getBoolean(sound.getRawName(), false));
                }
            }
        }
    }
}
