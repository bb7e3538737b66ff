/*
 * Builds the navigation drawer, ties its toggle to the action bar and the activity's lifecycle
 * hooks, and turns every drawer tap into an EventDrawerItemClicked on the bus. The feature listens
 * to its own event to translate the rate, feedback, share and privacy entries into their dedicated
 * events, while other features handle the about and buy pro items. Further subscribers set the
 * header icon, swap the buy and bought pro items, and open the drawer on the first start.
 */
package apptemplate.soundboard.feature;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import apptemplate.soundboard.R;
import apptemplate.soundboard.event.EventAppIconChange;
import apptemplate.soundboard.event.EventDrawerItemClicked;
import apptemplate.soundboard.event.EventFeedbackApp;
import apptemplate.soundboard.event.EventPrivacyPolicyOpen;
import apptemplate.soundboard.event.EventRateApp;
import apptemplate.soundboard.event.EventShareApp;
import apptemplate.soundboard.event.EventStartCount;
import apptemplate.soundboard.event.EventUserIsPro;
import apptemplate.util.ViewFinder;

import org.greenrobot.eventbus.Subscribe;

/**
 * Responsible for the drawer navigation view and the opening and closing
 */
public class FeatureDrawer extends Feature {

    private DrawerLayout drawer;
    private NavigationView drawerList;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState, ViewFinder viewFinder) {
        // Drawer
        drawer = viewFinder.byId(R.id.drawer);
        drawerList = viewFinder.byId(R.id.drawerList);

        // ActionBarDrawerToggle ties together the proper interactions
        // between the sliding drawer and the action bar app icon
        drawerToggle = new ActionBarDrawerToggle(getActivity().get(), drawer, 0,
            0);
        // Set the drawer toggle as the DrawerListener
        drawer.addDrawerListener(drawerToggle);
        // The click event is posted before the enabled check, so subscribers see taps on disabled
        // items too; only enabled items close the drawer and count as selected.
        drawerList.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                fire(new EventDrawerItemClicked(menuItem));
                if (!menuItem.isEnabled()) return false;
                drawer.closeDrawers();
                return true;
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return drawerToggle.onOptionsItemSelected(item);
    }

    @Subscribe
    public void appIconChange(EventAppIconChange event) {
        // Ids of 0 or below count as no icon and leave the header image unchanged.
        if (event.getAppIconResId() <= 0) return;
        // The drawer image is looked up in the first header view only.
        View drawerHeader = drawerList.getHeaderView(0);
        ViewFinder.root(drawerHeader)
                  .byId(ImageView.class, R.id.drawerImage)
                  .setImageResource(event.getAppIconResId());
    }

    @Subscribe
    public void userIsPro(EventUserIsPro event) {
        MenuItem buyPro = drawerList.getMenu()
                                    .findItem(R.id.buyPro);
        MenuItem boughtPro = drawerList.getMenu()
                                       .findItem(R.id.boughtPro);
        // A menu lacking either pro item is left unchanged, so both items must exist before
        // visibility is swapped.
        if (buyPro == null || boughtPro == null) return;
        // Exactly one of the two stays visible: isUserPro true hides buy and shows bought.
        buyPro.setVisible(!event.isUserPro());
        boughtPro.setVisible(event.isUserPro());
    }

    @Subscribe
    public void startCount(EventStartCount startCount) {
        // Opens the drawer only on the very first start, e.g. count 1 opens it and count 2 does
        // nothing.
        if (startCount.getStartCount() != 1) return;
        drawer.openDrawer(GravityCompat.START);
    }

    @Subscribe
    public void drawerItemClicked(EventDrawerItemClicked event) {
        int menuItemId = event.getItem()
                              .getItemId();
        // Only these four ids are translated here; about and buy pro are handled by their own
        // features.
        if (menuItemId == R.id.rateApp) {
            fire(new EventRateApp());
        }
        if (menuItemId == R.id.giveFeedback) {
            fire(new EventFeedbackApp());
        }
        if (menuItemId == R.id.shareApp) {
            fire(new EventShareApp());
        }
        if (menuItemId == R.id.privacy) {
            fire(new EventPrivacyPolicyOpen());
        }

    }
}
