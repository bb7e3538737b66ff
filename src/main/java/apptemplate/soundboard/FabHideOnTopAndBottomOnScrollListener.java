/*
 * Hides the floating action button while the list sits at either end of its scroll range, and
 * shows it anywhere in between, checking again on every scroll event.
 */
package apptemplate.soundboard;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;

public class FabHideOnTopAndBottomOnScrollListener extends RecyclerView.OnScrollListener {

    private final FloatingActionButton fab;

    public FabHideOnTopAndBottomOnScrollListener(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fab == null) {
            return;
        }

        if (isOnBottom(recyclerView) || isOnTop(recyclerView)) {
            fab.hide();
        } else {
            fab.show();
        }
    }

    /**
     * When the offset plus the visible extent reaches the total range, the last pixel is on
     * screen. A list shorter than its view has offset 0 and extent at least the range, so it
     * counts as both top and bottom and the button stays hidden.
     */
    private boolean isOnBottom(RecyclerView recyclerView) {
        int verticalScrollRange = recyclerView.computeVerticalScrollRange();
        int currentVerticalPosition = recyclerView.computeVerticalScrollOffset() + recyclerView
                .computeVerticalScrollExtent();
        return currentVerticalPosition >= verticalScrollRange;
    }

    private boolean isOnTop(RecyclerView recyclerView) {
        return recyclerView.computeVerticalScrollOffset() == 0;
    }
}
