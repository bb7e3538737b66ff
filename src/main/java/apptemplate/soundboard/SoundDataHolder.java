/*
 * Supplies the list's sound rows. It adds every sound that passes the current text filter as list
 * items, then creates and binds row views whose clicks, long presses and favourite taps all go to
 * a single Callback. The filter text takes effect only the next time applyTo runs, so callers set
 * it and then rebuild the list. Each bound row starts in the idle play state, and Callback.onBind
 * runs last so the caller can restore playback progress on a recycled row.
 */
package apptemplate.soundboard;

import android.support.design.widget.FloatingActionButton;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apptemplate.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class SoundDataHolder extends DataHolder<Sound, SoundDataHolder.ViewHolder> {

    private final List<Sound> sounds;
    private final Callback callback;
    /**
     * Starts empty, which lets every sound through.
     */
    private String filter = "";

    public SoundDataHolder(List<Sound> sounds, Callback callback) {
        super(Sound.class);
        this.sounds = sounds;
        this.callback = callback;
    }

    @Override
    public void applyTo(List<ListItem<?>> items) {
        // Sounds keep the order of the given list; any sorting is done by holders applied later.
        List<ListItem<?>> soundItems = new ArrayList<>();
        for (Sound sound : sounds) {
            if (sound.matches(filter)) {
                soundItems.add(new ListItem<Sound>(sound));
            }
        }
        items.addAll(soundItems);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sound, parent, false);
        return new ViewHolder(layout, callback);
    }

    public void filter(String newText) {
        this.filter = newText;
    }

    public interface Callback {
        void onSoundClicked(Sound sound, ViewHolder viewHolder);

        void onSoundFavorite(Sound sound, ViewHolder viewHolder);

        void onSoundLongClicked(Sound sound, ViewHolder viewHolder);

        void onBind(Sound sound, ViewHolder viewHolder);
    }

    public class ViewHolder extends DataHolder.ViewHolder<Sound> {

        private final RelativeLayout row;
        private final ImageButton fav;
        private final FloatingActionButton play;
        private final TextView title, subtitle;
        private final Callback callback;
        private final View progress, remaining;

        ViewHolder(View itemView, Callback callback) {
            super(itemView);
            this.callback = callback;
            ViewFinder f = new ViewFinder(itemView);
            row = f.byId(R.id.row);
            fav = f.byId(R.id.fav);
            play = f.byId(R.id.play);
            title = f.byId(R.id.title);
            subtitle = f.byId(R.id.subtitle);
            progress = f.byId(R.id.progress);
            remaining = f.byId(R.id.remaining);
        }

        @Override
        public void bind(Sound sound) {
            title.setText(sound.getTitle());

            ViewFinder.setVisibleOrGone(subtitle, sound.getSubtitle() != null);
            if (sound.getSubtitle() != null) {
                subtitle.setText(sound.getSubtitle());
            }

            // Listeners are replaced on every bind because row views are recycled and must not
            // keep acting on a sound shown earlier.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onSoundClicked(sound, ViewHolder.this);
                }
            });

            // The long-click callback fires when the row's context menu is built, so it runs once
            // for each long press that opens a menu.
            row.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    callback.onSoundLongClicked(sound, ViewHolder.this);
                }
            });

            fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onSoundFavorite(sound, ViewHolder.this);
                }
            });

            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onSoundClicked(sound, ViewHolder.this);
                }
            });

            // Resetting the progress bar and icon here clears playback state left on this recycled
            // view by a previous sound.
            progress.setVisibility(View.GONE);
            play.setImageResource(R.drawable.ic_play_arrow);

            // A null favourite hides the star entirely, while true or false shows a filled or an
            // outlined star.
            if (sound.getFavourite() == null) {
                ViewFinder.setVisibleOrGone(fav, false);
            } else {
                ViewFinder.setVisibleOrGone(fav, true);
                fav.setImageResource(sound.getFavourite()
                        ? R.drawable.ic_star
                        : R.drawable.ic_star_border);
            }

            callback.onBind(sound, this);
        }

        // Progress value from 0 to 1
        public void setProgress(float value) {
            // Only values strictly between 0 and 1 show progress. For example, 0.25 shows the bar
            // with weights 0.25 and 0.75 and a stop icon, while 0 or 1 hides the bar and restores
            // the play icon.
            boolean isGoodValue = value > 0 && value < 1;
            if (!isGoodValue) {
                progress.setVisibility(View.GONE);
                setIconToPlay();
                return;
            }

            progress.setVisibility(View.VISIBLE);
            setIconToStop();

            setLayoutWeight(progress, value);
            setLayoutWeight(remaining, 1 - value);
        }

        public void reset() {
            // Zero lies outside the open range, so this hides the bar and shows the play icon.
            setProgress(0);
        }

        // Progress and remaining areas are weighted children of a LinearLayout,
        // so their weights split the row between them.
        private void setLayoutWeight(View view, float weight) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = weight;
            view.setLayoutParams(params);
        }

        private void setIconToPlay() {
            play.setImageResource(R.drawable.ic_play_arrow);
        }

        private void setIconToStop() {
            play.setImageResource(R.drawable.ic_stop);
        }
    }

}
