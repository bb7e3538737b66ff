/*
 * Adds a single promotional row at position 5 of the list. It reuses the sound row layout but
 * shows fixed texts and hides the favourite, play and progress views.
 */
package apptemplate.soundboard;

import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apptemplate.util.ViewFinder;

import java.util.List;

public class WatchToUnlockDataHolder extends DataHolder<WatchToUnlockDataHolder.WatchToUnlockItem, WatchToUnlockDataHolder.ViewHolder> {

    public WatchToUnlockDataHolder() {
        super(WatchToUnlockItem.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sound, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void applyTo(List<ListItem<?>> items) {
        // Index 5 needs at least five items already in the list, or add throws, so this holder
        // must come after holders that add enough rows.
        items.add(5, new ListItem<Object>(new WatchToUnlockItem()));
    }

    class WatchToUnlockItem {
        WatchToUnlockItem() {
        }
    }

    public class ViewHolder extends DataHolder.ViewHolder<WatchToUnlockItem> {

        RelativeLayout row;
        ImageButton fav;
        FloatingActionButton play;
        TextView title, subtitle;
        View progress, remaining;

        ViewHolder(View itemView) {
            super(itemView);
            ViewFinder f = new ViewFinder(itemView);
            row = f.byId(R.id.row);
            fav = f.byId(R.id.fav);
            play = f.byId(R.id.play);
            title = f.byId(R.id.title);
            subtitle = f.byId(R.id.subtitle);
            progress = f.byId(R.id.progress);
            remaining = f.byId(R.id.remaining);
        }

        /**
         * The adapter picks view types by item class, so this holder only ever rebinds its own
         * rows, and the views it hides need no restoring.
         */
        @Override
        public void bind(WatchToUnlockItem item) {
            title.setText("KAUFEN!!!");
            subtitle.setText("Aber schnell!");

            fav.setVisibility(View.GONE);
            play.hide();

            progress.setVisibility(View.GONE);
        }
    }
}
