/*
 * Posts its fixed app icon resource id on each onStart so subscribers such as the drawer header
 * can show it.
 */
package apptemplate.soundboard.feature;

import apptemplate.soundboard.event.EventAppIconChange;

public class FeatureAppIcon extends Feature {

    private final int appIconResId;

    public FeatureAppIcon(int appIconResId) {
        this.appIconResId = appIconResId;
    }

    @Override
    public void onStart() {
        fire(new EventAppIconChange(appIconResId));
    }
}
