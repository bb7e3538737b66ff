package apptemplate.soundboard;

import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter which uses {@link DataHolder} and {@link ViewHolder} objects for each
 * individual section in the list.
 */
public class SoundAdapter extends RecyclerView.Adapter<DataHolder.ViewHolder> {

    private List<ListItem<?>> items = new ArrayList<>();
    private List<DataHolder> dataHolders = new ArrayList<>();
    private SparseArray<DataHolder> dataHolderByTypeHashCode = new SparseArray<>();


    /**
     * @return The callback used for sorting the lists.
     */
    public <T extends Comparable> SortedList.Callback<T> getSortCallback() {

        // Compares through Comparable and forwards every SortedList change to the matching adapter
        // notification.
        return new SortedList.Callback<T>() {

            @Override
            public int compare(T lhs, T rhs) {
                return lhs.compareTo(rhs);
            }

            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count) {
                notifyItemRangeChanged(position, count);
            }

            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                // Content and identity both use equals. A change to a field that equals ignores
                // therefore triggers no rebind.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(T item1, T item2) {
                return item1.equals(item2);
            }
        };
    }

    /**
     * Clears all {@link DataHolder} items which have been added by
     * {@link SoundAdapter#addDataHolder(DataHolder)}.
     */
    public void clearDataHolders() {
        dataHolders.clear();
    }

    /**
     * Adds a {@link DataHolder} to be used for creating the RecyclerView list.
     */
    public void addDataHolder(DataHolder dataHolder) {
        dataHolders.add(dataHolder);
        // The key is the hash code of the item class. A second holder for the same class replaces
        // the first in this map.
        dataHolderByTypeHashCode.put(dataHolder.getType().hashCode(), dataHolder);
    }

    /**
     * Clears the actual list and rebuilds it using the {@link SoundAdapter#dataHolders} which have previously
     * been added by {@link SoundAdapter#addDataHolder(DataHolder)}.
     */
    public void buildList() {
        // Holders run in the order they were added, and each sees the items added before it. A
        // header holder must therefore follow the sound holder.
        items.clear();
        for (DataHolder holder : dataHolders) {
            holder.applyTo(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position).getItem();
        // Must match the key used in addDataHolder, or onCreateViewHolder finds no holder.
        return item.getClass().hashCode();
    }

    @Override
    public DataHolder.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Null when no holder was added for this item class.
        DataHolder dataHolder = dataHolderByTypeHashCode.get(viewType);
        return dataHolder.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(DataHolder.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        holder.bind(item.getItem());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
