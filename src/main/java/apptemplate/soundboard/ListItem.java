package apptemplate.soundboard;

/**
 * List item for each item in the RecyclerView list
 */
public class ListItem<T> {
    /**
     * The class of this value picks the row's view type in the adapter.
     */
    private T item;

    public ListItem(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }
}
