/*
 * Drives the long-press menu of the first sound through share, set as notification, set as
 * ringtone, and the path where write-settings is denied. It also checks the content address built
 * for a sound. choose opens the menu and picks an entry by index: 0 shares, 1 sets the
 * notification sound, 2 sets the ringtone. Sound bytes read back through the content resolver are
 * compared with the raw resource bytes from beans(). That comparison shows the provider serves
 * exactly that file.
 */
package soundboard.budandterence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import apptemplate.soundboard.Sound;
import apptemplate.soundboard.SoundProvider;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareSoundsTest extends BoardTestBase {

    @Test
    public void shareSendsTheSoundThroughTheFileProvider() throws IOException {
        Activity board = start().get();
        choose(board, 0);

        Intent chooser = shadowOf(board).getNextStartedActivity();
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("audio/mpeg", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the shared stream through the content resolver proves the address resolves to
        // the raw sound's bytes.
        assertArrayEquals(beans(board), bytes(board.getContentResolver().openInputStream(stream)));
        assertTrue(analytics().contains("EventSoundShare action=bud_beans"));
    }

    @Test
    public void setAsNotificationSoundAndRingtone() {
        Activity board = start().get();
        // Storage write permission is granted here before a sound is set. The next test instead
        // makes the write-settings operation fail.
        shadowOf(board.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        choose(board, 1);
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(board, RingtoneManager.TYPE_NOTIFICATION);
        // The stored default notification sound must point into the media content provider.
        assertTrue(notification.toString().startsWith("content://media/"));
        assertEquals(board.getString(R.string.soundSuccessfullySet), ShadowToast.getTextOfLatestToast());
        assertTrue(analytics().contains("EventSoundSetAs action=notify name=bud_beans"));

        // Index 2 of the same menu sets the ringtone. Both logged events name the raw resource,
        // bud_beans.
        choose(board, 2);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(board, RingtoneManager.TYPE_RINGTONE);
        assertTrue(ringtone.toString().startsWith("content://media/"));
        assertTrue(analytics().contains("EventSoundSetAs action=ringtone name=bud_beans"));
    }

    @Test
    public void withoutWriteSettingsItAsksForThePermission() {
        Activity board = start().get();
        AppOpsManager appOps = (AppOpsManager) board.getSystemService(Context.APP_OPS_SERVICE);
        // With the write-settings operation erroring, the app opens the system screen for that
        // permission instead of setting the sound.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(),
                board.getPackageName(), AppOpsManager.MODE_ERRORED);

        choose(board, 1);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(board).getNextStartedActivity().getAction());
        assertEquals(board.getString(R.string.errorGrantPermission), ShadowToast.getTextOfLatestToast());
        // No default notification sound is stored while the permission is missing.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(board, RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void soundAddressServesTheRawSound() throws IOException {
        Activity board = start().get();
        Sound beans = null;
        // Scans every sound read from the raw resource class for bud_beans. If none matches, beans
        // stays null.
        for (Sound sound : Sound.getFromRaw(R.raw.class, board)) {
            if (sound.getRawName().equals("bud_beans")) {
                beans = sound;
            }
        }
        Uri uri = SoundProvider.getUriForSound(board, beans);

        // The address is built from the package authority, a sound segment, the raw name and the
        // sound's title with an .mp3 ending.
        assertEquals("content://soundboard.budandterence/sound/bud_beans/Beans.mp3", uri.toString());
        assertArrayEquals(beans(board), bytes(board.getContentResolver().openInputStream(uri)));
    }

    /** Long-presses the first sound and picks a choice of its menu. */
    private static void choose(Activity board, int choice) {
        row(board, 1).performLongClick();
        idle(board);
        // The menu dialog is found by its title, which is the first sound's title.
        AlertDialog menu = dialog("Beans");
        // The choice index is passed as both position and id, so the entry at that position is
        // picked.
        menu.getListView().performItemClick(null, choice, choice);
        idle(board);
    }

    /**
     * Wraps the checked IOException in an AssertionError, so callers can use it inside assertions
     * without a throws clause.
     */
    private static byte[] beans(Activity board) {
        try {
            return bytes(board.getResources().openRawResource(R.raw.bud_beans));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
