/*
 * Tests the favourite star on sound rows. Every star starts empty, each tap toggles it, the toggle
 * is logged, and the choice survives a restart through stored preferences. A view holder rebound
 * with a favourite sound must show the filled star again.
 */
package soundboard.budandterence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import apptemplate.soundboard.Sound;
import apptemplate.soundboard.SoundDataHolder;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class FavouritesTest extends BoardTestBase {

    @Test
    public void starIsToggledLoggedAndKeptAcrossRestarts() {
        ActivityController<BudAndTerenceBoardActivity> controller = start();
        Activity board = controller.get();
        // Positions 0 and 4 are headers and carry no star.
        for (int position : new int[] {1, 2, 3, 5, 6, 7}) {
            assertEquals(R.drawable.ic_star_border, star(board, position));
        }

        tapStar(board, 1);
        assertEquals(R.drawable.ic_star, star(board, 1));
        tapStar(board, 1);
        assertEquals(R.drawable.ic_star_border, star(board, 1));
        // After two taps on Beans, exactly one matching log line is expected.
        assertEquals(1, Collections.frequency(analytics(), "EventSoundFavoured action=bud_beans"));

        tapStar(board, 1);
        // The third tap leaves Beans starred; restart dismisses open dialogs, destroys the board
        // and starts a new one that reads the stored flags.
        Activity restarted = restart(controller).get();
        assertEquals(R.drawable.ic_star, star(restarted, 1));
        assertEquals(R.drawable.ic_star_border, star(restarted, 2));
    }

    @Test
    public void rowReusedForAFavouriteShowsItsStarAgain() {
        Activity board = start().get();
        SoundDataHolder.ViewHolder holder = (SoundDataHolder.ViewHolder) list(board).getChildViewHolder(row(board, 1));
        Sound sound = Sound.getFromRaw(R.raw.class, board).get(0);

        // Binding a sound that is not a favourite hides the star button; binding it again once
        // marked favourite shows it.
        holder.bind(sound);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.fav).getVisibility());
        sound.setFavourite(true);
        holder.bind(sound);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.fav).getVisibility());
        // Looking the row up again at position 1 still shows the filled star from the last bind.
        assertEquals(R.drawable.ic_star, star(board, 1));
    }

    private static void tapStar(Activity board, int position) {
        row(board, position).findViewById(R.id.fav).performClick();
        idle(board);
    }

    private static int star(Activity board, int position) {
        ImageButton star = row(board, position).findViewById(R.id.fav);
        return shadowOf(star.getDrawable()).getCreatedFromResId();
    }
}
