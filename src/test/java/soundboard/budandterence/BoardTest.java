/*
 * Robolectric tests of the whole board: the rows of headers and sounds, the drawer on first and
 * later starts, playing, stopping and finishing sounds, release of media players, and the about
 * screen. Each test starts the board through the base class, which gives every raw sound a fixed
 * length. Results are checked through views, the resource ids drawables were created from, and
 * logged analytics lines.
 */
package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class BoardTest extends BoardTestBase {

    @Test
    public void startShowsHeadersAndSounds() {
        AppCompatActivity board = start().get();

        // Two category headers, each followed by its three sounds, read by visiting every adapter
        // position.
        assertEquals(Arrays.asList("Bud", "Beans", "Sigh", "Slap", "Terence", "Horse", "Laugh", "Wink"),
                titles(board));
        // Position 1 is the first sound, and its subtitle shows its category.
        assertEquals("Bud", ((TextView) row(board, 1).findViewById(R.id.subtitle)).getText().toString());
        ImageView headerImage = board.getSupportActionBar().getCustomView().findViewById(R.id.headerImage);
        assertEquals(R.drawable.ic_icon, shadowOf(headerImage.getDrawable()).getCreatedFromResId());
        ImageView drawerImage = board.findViewById(R.id.drawerImage);
        assertEquals(R.drawable.ic_icon, shadowOf(drawerImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void firstStartOpensDrawerAndLaterStartDoesNot() {
        AppCompatActivity first = start().get();
        assertTrue(((DrawerLayout) first.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));
        // The second start in the same test sees what the first stored, so its drawer stays
        // closed; the order of the two starts matters.
        AppCompatActivity second = start().get();
        assertFalse(((DrawerLayout) second.findViewById(R.id.drawer)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void tapPlaysAndStopsAndTheEndResetsTheRow() {
        AppCompatActivity board = start().get();
        View beans = row(board, 1);

        // The first tap starts Beans; settle gives the progress animation real time before the row
        // is checked.
        beans.performClick();
        settle(board);
        assertEquals(View.VISIBLE, beans.findViewById(R.id.progress).getVisibility());
        assertEquals(R.drawable.ic_stop, playIcon(beans));

        // A second tap on the playing row stops it and resets the row at once.
        beans.performClick();
        settle(board);
        assertEquals(View.GONE, beans.findViewById(R.id.progress).getVisibility());
        assertEquals(R.drawable.ic_play_arrow, playIcon(beans));

        beans.performClick();
        // Tapping another row while Beans plays aborts Beans; idling for the full sound length
        // then lets Sigh end by itself, which must also reset its row.
        row(board, 2).performClick();
        settle(board);
        idleFor(SOUND_MILLIS);
        settle(board);
        View sigh = row(board, 2);
        assertEquals(View.GONE, sigh.findViewById(R.id.progress).getVisibility());
        assertEquals(R.drawable.ic_play_arrow, playIcon(sigh));
        // subList(1, 6) leaves out the first logged line; a stop and a switch to another row each
        // log an abort.
        assertEquals(Arrays.asList("EventSoundPlay action=bud_beans", "EventSoundAborted action=bud_beans",
                "EventSoundPlay action=bud_beans", "EventSoundAborted action=bud_beans",
                "EventSoundPlay action=bud_sigh"), analytics().subList(1, 6));
    }

    @Test
    public void stoppedAndFinishedSoundsReleaseTheirPlayers() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registered before the board starts, so every player is collected in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AppCompatActivity board = start().get();

        row(board, 1).performClick();
        row(board, 2).performClick();
        idleFor(SOUND_MILLIS);
        settle(board);
        // Player 0 was aborted by the tap on row 2 and player 1 ran its full length; both end in
        // State.END, meaning released.
        assertEquals(State.END, players.get(0).getState());
        assertEquals(State.END, players.get(1).getState());

        row(board, 3).performClick();
        assertEquals(State.STARTED, players.get(2).getState());
        row(board, 3).performClick();
        // A player stopped by a second tap is released immediately, without idling the looper.
        assertEquals(State.END, players.get(2).getState());
    }

    @Test
    public void aboutShowsTheLicences() {
        AppCompatActivity board = start().get();
        clickDrawerItem(board, R.id.aboutApp);

        // The about screen is found by the fragment tag "Licenses", and its text must list the
        // EventBus licence.
        View licences = board.getSupportFragmentManager().findFragmentByTag("Licenses").getView();
        assertTrue(((TextView) licences.findViewById(R.id.licenses)).getText().toString().contains("EventBus"));
        assertTrue(analytics().contains("EventAboutApp"));
    }

    /**
     * Returns the resource id the play icon's drawable was created from, so icons compare as plain
     * ints.
     */
    private static int playIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.play)).getDrawable()).getCreatedFromResId();
    }
}
