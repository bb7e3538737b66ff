/*
 * Wires the floating button to the sound list. A scroll listener on the list governs the button's
 * visibility, and tapping the button jumps to the first item and fires an event. Both views are
 * looked up once in onCreate.
 */
package apptemplate.soundboard.feature;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import apptemplate.soundboard.FabHideOnTopAndBottomOnScrollListener;
import apptemplate.soundboard.R;
import apptemplate.soundboard.event.EventScrollTop;
import apptemplate.util.ViewFinder;

/**
 * A floating button, hidden at either end of the list, that scrolls the list to the top.
 */
public class FeatureScrollTop extends Feature {

    @Override
    protected void onCreate(Bundle savedInstanceState, ViewFinder viewFinder) {
        final RecyclerView list = viewFinder.byId(R.id.list);
        FloatingActionButton scrollTop = viewFinder.byId(R.id.scrollTop);

        list.addOnScrollListener(new FabHideOnTopAndBottomOnScrollListener(scrollTop));
        scrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first position without animating the scroll.
                list.scrollToPosition(0);
                fire(new EventScrollTop());
            }
        });
    }
}
