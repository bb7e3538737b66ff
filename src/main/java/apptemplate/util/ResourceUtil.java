/*
 * Resolves raw resources to file names and copies a raw resource, looked up by name, into the app
 * cache, external files or any folder, returning the copied File.
 */
package apptemplate.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ResourceUtil
{
    /* Private Constructor. */
    private ResourceUtil() { }

    /**
     * For a file resource the resolved value is its path inside the package, e.g.
     * "res/raw/clip.mp3", and the text after the last slash, "clip.mp3", is returned; null when
     * the value has no string.
     */
    public static String getFilename(Context context, int resource_id)
    {
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(resource_id, typedValue, true);

        if (typedValue.string == null) return null;

        String[] stringSplit = typedValue.string.toString().split("/");
        return stringSplit[stringSplit.length - 1];
    }

    public static String getFileExtension(Context context, int resource_id)
    {
        // Returns the piece after the first dot, so "clip.mp3" gives "mp3".
        return getFilename(context, resource_id).split("\\.")[1];
    }

    /**
     * Both wrappers only pick the target folder and leave the copying to copyFileFromRaw.
     */
    public static File copyFileFromRawToExternalStorage(Context context, String file_name_in_raw, String copy_file_name) throws IOException
    {
        File external_path = context.getExternalFilesDir(null);

        return copyFileFromRaw(context, external_path.getAbsolutePath(), file_name_in_raw, copy_file_name);
    }

    public static File copyFileFromRawToCache(Context context, String file_name_in_raw, String copy_file_name) throws IOException
    {
        File cache_path = context.getCacheDir();

        return copyFileFromRaw(context, cache_path.getAbsolutePath(), file_name_in_raw, copy_file_name);
    }

    /**
     * file_name_in_raw is the resource name without extension, placed in an android.resource URI;
     * an existing target file is truncated and overwritten.
     */
    public static File copyFileFromRaw(Context context, String absolute_folder_path, String file_name_in_raw, String copy_file_name) throws IOException
    {
        File folder = new File(absolute_folder_path + "/");
        folder.mkdirs();

        File file_target = new File(absolute_folder_path, copy_file_name);
        file_target.createNewFile();

        Uri file_uri_in_raw = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + file_name_in_raw);
        AssetFileDescriptor file_descriptor = context.getContentResolver().openAssetFileDescriptor(file_uri_in_raw, "r");
        // Closing this stream also closes the descriptor it came from.
        FileInputStream inputStream = file_descriptor.createInputStream();
        // The nested finally blocks close the output stream and then the input, even when reading
        // or writing throws.
        try {
            byte[] temp_bytes = new byte[1024];
            FileOutputStream fileOutputStream = new FileOutputStream(file_target);
            try {
                for(int length = inputStream.read(temp_bytes); length != -1; length = inputStream.read(temp_bytes))
                    fileOutputStream.write(temp_bytes, 0, length);
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
        return file_target;
    }
}
