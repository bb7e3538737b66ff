/*
 * Checks two features that a board gets only when its setUpFeatures adds them. Each nested
 * activity subclass adds one feature, start launches that subclass, and the tests then read views
 * of the running board. One test inspects the unlock row and the ordinary row after it; the other
 * reads the toolbar.
 */
package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import apptemplate.soundboard.feature.FeatureToolbar;
import apptemplate.soundboard.feature.FeatureWatchToUnlock;
import apptemplate.soundboard.ui.AbstractSoundboardActivity;

import org.junit.Test;

public class OptInFeaturesTest extends BoardTestBase {

    /**
     * Board whose setUpFeatures adds just the watch-to-unlock feature.
     */
    public static class WatchToUnlockBoard extends AbstractSoundboardActivity {
        @Override
        protected void setUpFeatures() {
            add(new FeatureWatchToUnlock());
        }
    }

    /**
     * Board whose toolbar feature is set to show the text title rather than an image.
     */
    public static class TitleBoard extends AbstractSoundboardActivity {
        @Override
        protected void setUpFeatures() {
            add(new FeatureToolbar().showTitleInsteadOfImage(true));
        }
    }

    @Test
    public void watchToUnlockRowStandsAtPositionFive() {
        AppCompatActivity board = start(WatchToUnlockBoard.class).get();
        // The unlock entry takes list position 5, so the next ordinary sound row moves to position
        // 6.
        View unlock = row(board, 5);

        assertEquals("KAUFEN!!!", ((TextView) unlock.findViewById(R.id.title)).getText().toString());
        assertEquals("Aber schnell!", ((TextView) unlock.findViewById(R.id.subtitle)).getText().toString());
        assertEquals(View.GONE, unlock.findViewById(R.id.fav).getVisibility());
        // assertNotEquals accepts both hidden and gone for the play control. Row 6 still shows its
        // play control, so the hiding applies only to the unlock entry.
        assertNotEquals(View.VISIBLE, unlock.findViewById(R.id.play).getVisibility());
        assertEquals(View.VISIBLE, row(board, 6).findViewById(R.id.play).getVisibility());
    }

    @Test
    public void toolbarShowsTheTitleInsteadOfTheImage() {
        AppCompatActivity board = start(TitleBoard.class).get();

        assertEquals("Bud & Terence", ((Toolbar) board.findViewById(R.id.toolbar)).getTitle().toString());
        // With the title shown, the action bar carries no custom view.
        assertEquals(null, board.getSupportActionBar().getCustomView());
    }
}
