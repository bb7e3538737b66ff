package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

public class BoardTest extends BoardTestBase {

    @Test
    public void startShowsHeadersAndSounds() {
        AppCompatActivity board = start().get();

        assertEquals(Arrays.asList("Bud", "Beans", "Sigh", "Slap", "Terence", "Horse", "Laugh", "Wink"),
                titles(board));
        assertEquals("Bud", ((TextView) row(board, 1).findViewById(R.id.subtitle)).getText().toString());
        ImageView headerImage = board.getSupportActionBar().getCustomView().findViewById(R.id.headerImage);
        assertEquals(R.drawable.ic_icon, shadowOf(headerImage.getDrawable()).getCreatedFromResId());
        DrawerLayout drawer = board.findViewById(R.id.drawer);
        ImageView drawerImage = board.findViewById(R.id.drawerImage);
        assertEquals(R.drawable.ic_icon, shadowOf(drawerImage.getDrawable()).getCreatedFromResId());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }
}
