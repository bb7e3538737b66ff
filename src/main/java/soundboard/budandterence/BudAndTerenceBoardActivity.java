/*
 * Sets up a soundboard screen: points the already registered sounds feature at this app's raw
 * resources, then adds an app icon and a subtitle header.
 */
package soundboard.budandterence;

import apptemplate.soundboard.feature.FeatureAppIcon;
import apptemplate.soundboard.feature.FeatureSounds;
import apptemplate.soundboard.feature.FeatureSubtitleHeader;
import apptemplate.soundboard.ui.AbstractSoundboardActivity;

public class BudAndTerenceBoardActivity extends AbstractSoundboardActivity
{
    @Override
    protected void setUpFeatures()
    {
        get(FeatureSounds.class).rawClass(R.raw.class);
        add(new FeatureAppIcon(R.drawable.ic_icon));
        add(new FeatureSubtitleHeader());
    }
}
