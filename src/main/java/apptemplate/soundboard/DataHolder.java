package apptemplate.soundboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Supplies one kind of row to the {@link SoundAdapter}: it adds its items to the list and creates
 * the view holders for items of its type.
 */
public abstract class DataHolder<T, VH extends DataHolder.ViewHolder<T>> {

    private final Class<T> type;

    public DataHolder(Class<T> type) {
        this.type = type;
    }

    /**
     * The item class whose rows this holder creates.
     */
    public Class<T> getType() {
        return type;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    /**
     * Adds, removes or reorders the items of the list being built.
     */
    public abstract void applyTo(List<ListItem<?>> items);

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item);
    }
}
