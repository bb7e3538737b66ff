/*
 * Reacts to the about entry in the drawer by posting EventAboutApp and adding a LicensesFragment
 * to the activity.
 */
package apptemplate.soundboard.feature;

import apptemplate.soundboard.R;
import apptemplate.soundboard.event.EventAboutApp;
import apptemplate.soundboard.event.EventDrawerItemClicked;
import apptemplate.soundboard.ui.LicensesFragment;

import org.greenrobot.eventbus.Subscribe;

public class FeatureAboutDialog extends Feature {

    @Subscribe
    public void openAboutDialog(EventDrawerItemClicked event) {
        // Every drawer click reaches this subscriber, so taps on any other item are ignored here.
        if (event.getItem()
                 .getItemId() != R.id.aboutApp) {
            return;
        }
        fire(new EventAboutApp());
        getActivity().get()
                     .getSupportFragmentManager()
                     .beginTransaction()
                     .add(new LicensesFragment(), "Licenses")
                     .commit();
    }
}
