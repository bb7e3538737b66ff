/*
 * Installs the layout's toolbar as the activity's action bar with home and up enabled. Depending
 * on a flag set before onCreate, the bar shows either the title string or a centered image in a
 * custom view. In image mode, EventAppIconChange swaps that image for the event's resource.
 */
package apptemplate.soundboard.feature;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import apptemplate.soundboard.R;
import apptemplate.soundboard.event.EventAppIconChange;
import apptemplate.util.ViewFinder;

import org.greenrobot.eventbus.Subscribe;

public class FeatureToolbar extends Feature {

    /**
     * Read only in onCreate and the event handler, so it must be set before onCreate to take
     * effect.
     */
    private boolean showTitleInsteadOfImage = false;
    private ActionBar actionBar;

    public FeatureToolbar showTitleInsteadOfImage(boolean showTitleInsteadOfImage) {
        this.showTitleInsteadOfImage = showTitleInsteadOfImage;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, ViewFinder viewFinder) {
        Toolbar toolbar = viewFinder.byId(R.id.toolbar);

        getActivity().get().setSupportActionBar(toolbar);

        actionBar = getActivity().get().getSupportActionBar();
        // Without an action bar nothing is configured, and actionBar stays null.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (showTitleInsteadOfImage) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(R.string.app_toolbar_title);
        } else {
            //hide title and show centered image
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            // This layout must contain R.id.headerImage, which onAppIconChange looks up.
            actionBar.setCustomView(R.layout.centered_image);
        }
    }

    @Subscribe
    public void onAppIconChange(EventAppIconChange eventAppIconChange) {
        // Title mode has no custom view with an image to update.
        if (showTitleInsteadOfImage) return;

        ViewFinder.root(actionBar.getCustomView())
                .byId(ImageView.class, R.id.headerImage)
                .setImageResource(eventAppIconChange.getAppIconResId());
    }
}
