/*
 * Reacts to a long click on a sound with a dialog offering three actions: share, set as
 * notification sound, and set as ringtone. Each action first copies the sound's raw resource into
 * the app's external files directory through copySoundToExternalFilesDir. On failure that helper
 * shows a toast and returns null, so the callers only stop. Sharing wraps the copy in a
 * FileProvider URI and an ACTION_SEND chooser. Setting registers the copy with MediaStore, by file
 * path up to API 28 and by stream copy after that, then makes the new row the system default.
 * Outcomes go out as EventSoundShare or EventSoundSetAs, and failures as toasts.
 */
package apptemplate.soundboard.feature;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import apptemplate.soundboard.R;
import apptemplate.soundboard.Sound;
import apptemplate.soundboard.event.EventException;
import apptemplate.soundboard.event.EventSoundLongClick;
import apptemplate.soundboard.event.EventSoundSetAs;
import apptemplate.soundboard.event.EventSoundShare;
import apptemplate.util.PermissionUtil;
import apptemplate.util.ResourceUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.greenrobot.eventbus.Subscribe;

public class FeatureShareSounds extends Feature {

    /**
     * Every long click on a sound in the list arrives here through the event bus and opens the
     * action dialog for that sound.
     */
    @Subscribe
    public void onSoundLongClick(final EventSoundLongClick event) {
        openContextMenu(event.getSound());
    }

    private void openContextMenu(final Sound sound) {
        // The order of these labels must match the indices in onClick: 0 shares, 1 sets the
        // notification sound, 2 sets the ringtone.
        final CharSequence[] items = new CharSequence[]{
                getContext().getString(R.string.share),
                getContext().getString(R.string.setAsNotify),
                getContext().getString(R.string.setAsRingtone)};

        new AlertDialog.Builder(getActivity().get())
                .setTitle(sound.getTitle())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Any index outside 0..2 falls through and does nothing.
                        switch (i) {
                            case 0:
                                shareSound(sound);
                                break;
                            case 1:
                                setSoundAsNotify(sound);
                                break;
                            case 2:
                                setSoundAsRingtone(sound);
                                break;
                        }
                    }
                })
                .show();
    }

    private void shareSound(Sound sound) {
        //copy that sound in your application's external files dir
        File soundToShareFile = copySoundToExternalFilesDir(sound);
        // The helper has already shown a toast, so there is nothing left to report.
        if (soundToShareFile == null) return;

        //create share intent
        Intent share = new Intent(Intent.ACTION_SEND);
        // Lets the receiving app read the content URI without holding any storage permission of
        // its own.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("audio/mpeg");

        //get file URI and put it as extra in intent
        try {
            // The authority is the package name, so a FileProvider with that authority must cover
            // the external files dir; otherwise this throws IllegalArgumentException.
            final Uri soundFileUri = FileProvider
                    .getUriForFile(getContext(),
                            getContext().getPackageName(),
                            soundToShareFile);

            share.putExtra(Intent.EXTRA_STREAM, soundFileUri);
        } catch (IllegalArgumentException e) {
            // The error is posted on the bus and shown to the user; no chooser opens and no share
            // event is fired.
            fire(new EventException(e));
            Toast.makeText(getContext(), R.string.errorGetFileUri, Toast.LENGTH_LONG).show();
            return;
        }

        //start sharing
        getActivity().get().startActivity(
                Intent.createChooser(share, getContext().getString(R.string.share)));

        //inform listeners of the sound share
        fire(new EventSoundShare(sound));
    }

    private void setSoundAsRingtone(Sound sound) {
        // Ringtone flag true and notification flag false, so setSoundAs picks TYPE_RINGTONE.
        setSoundAs(sound, true, false);
    }

    private void setSoundAsNotify(Sound sound) {
        setSoundAs(sound, false, true);
    }

    /**
     * The type follows setAsRingtone alone: true gives TYPE_RINGTONE, false gives
     * TYPE_NOTIFICATION. Both flags are also written into the IS_RINGTONE and IS_NOTIFICATION
     * columns.
     */
    private void setSoundAs(final Sound sound, boolean setAsRingtone, boolean setAsNotify) {
        final Context context = getContext();
        final AppCompatActivity activity = getActivity().get();

        // The checks short-circuit: if write-settings is missing, the storage check is never
        // reached. Any denial aborts before a copy is made.
        if (!PermissionUtil.isGrantedWriteSettingsAndAskIfNot(activity) ||
                !PermissionUtil.isGrantedAndAskIfNot(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(activity, R.string.errorGrantPermission, Toast.LENGTH_SHORT).show();
            return;
        }

        final File soundCopy = copySoundToExternalFilesDir(sound);
        if (soundCopy == null) return;
        final String soundCopyAbsolutePath = soundCopy.getAbsolutePath();

        int type = setAsRingtone ? RingtoneManager.TYPE_RINGTONE : RingtoneManager.TYPE_NOTIFICATION;
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, sound.getTitle());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, sound.getTitle());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.MediaColumns.SIZE, sound.getFileSize(context));
        values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_RINGTONE, setAsRingtone);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, setAsNotify);

        boolean success;
        // Up to API 28 the row points at the copied file through its DATA path; newer versions get
        // a fresh row whose bytes are streamed in.
        if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.P) {
            success = setSoundPreAndroidQ(soundCopyAbsolutePath, values, type);
        } else {
            success = setSoundAndroidQ(soundCopy, values, type);
        }
        if (success) {
            Toast.makeText(activity, R.string.soundSuccessfullySet, Toast.LENGTH_SHORT).show();
            // The event carries the notification flag, so a ringtone is reported with false.
            fire(new EventSoundSetAs(sound, setAsNotify));
        } else {
            Toast.makeText(getContext(), R.string.errorGenericText,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets a sound as ringtone (and possibly notification ringtone) on Android Q
     * after copying the file via OutputStream to MediaStore.
     *
     * @param type One of {@link RingtoneManager#TYPE_RINGTONE},
     * {@link RingtoneManager#TYPE_NOTIFICATION}, or
     * {@link RingtoneManager#TYPE_ALARM}
     * @return success
     */
    private boolean setSoundAndroidQ(File soundToSetAsCopy, ContentValues values, int type) {
        final AppCompatActivity activity = getActivity().get();

        // If the insert returns null, openOutputStream fails, and the catch sees the null URI and
        // returns false without deleting anything.
        Uri newUri = activity.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

        try (OutputStream os = activity.getContentResolver().openOutputStream(newUri)) {

            // The whole copy is read into one array sized from the file's length, then written in
            // a single call.
            int size = (int) soundToSetAsCopy.length();
            byte[] bytes = new byte[size];
            try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(soundToSetAsCopy))){
                buf.read(bytes, 0, bytes.length);
                buf.close();
            } catch (IOException e) {
                // A failed read leaves an empty row behind, so it is deleted before reporting
                // failure.
                activity.getContentResolver().delete(newUri, null, null);
                return false;
            }

            os.write(bytes);
            os.close();
            os.flush();

        } catch (Exception e) {
            // The row holds no sound, so it is removed again; a failed insert left none.
            if (newUri != null) {
                activity.getContentResolver().delete(newUri, null, null);
            }
            return false;
        }
        // Reached only after the bytes are written, so the default never points at an empty row.
        RingtoneManager.setActualDefaultRingtoneUri(activity, type, newUri);
        return true;
    }

    /**
     * Sets a sound as ringtone on API levels <=28
     *
     * @param type One of {@link RingtoneManager#TYPE_RINGTONE},
     * {@link RingtoneManager#TYPE_NOTIFICATION}, or
     * {@link RingtoneManager#TYPE_ALARM}
     * @return success
     */
    private boolean setSoundPreAndroidQ(String fileAbsolutePath, ContentValues values, int type) {
        final Context context = getContext();
        final AppCompatActivity activity = getActivity().get();

        // The content URI is chosen from the path, so a copy on external storage goes to the
        // external audio table.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(fileAbsolutePath);
        // This mutates the caller's values, adding the DATA column that ties the row to the copied
        // file.
        values.put(MediaStore.MediaColumns.DATA, fileAbsolutePath);

        // Removing any row with the same path first means repeating the action for a copy at the
        // same path replaces its row instead of adding another.
        activity.getContentResolver().delete(
                uri,
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{fileAbsolutePath});
        Uri newUri = activity.getContentResolver().insert(uri, values);
        // Without a row there is nothing to set, and a null default would silence the phone.
        if (newUri == null) {
            return false;
        }

        // Any failure writing the system setting, such as a SecurityException without
        // write-settings, becomes a toast and a false result.
        try {
            RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
        } catch (Throwable t) {
            t.printStackTrace();
            Toast.makeText(activity, R.string.errorChangingSettings, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Returns null if anything goes wrong (e.g. app is not allowed to write to external storage)
     */
    private File copySoundToExternalFilesDir(Sound sound) {
        final Context context = getContext();

        // This is null when shared storage is unavailable, which is turned into the same
        // IOException path as a failed copy.
        final File externalFilesDir = context.getExternalFilesDir(null);

        try {
            if (externalFilesDir == null) {
                throw new IOException("External storage probably unmounted");
            } else {
                // The returned File is the copy made by ResourceUtil; its IOExceptions land in the
                // catch below.
                return ResourceUtil.copyFileFromRaw(context,
                        externalFilesDir.getAbsolutePath(), sound.getRawName(), sound.getExternalFilename(context));
            }

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getActivity().get(), R.string.errorWritingExternalStorage, Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
