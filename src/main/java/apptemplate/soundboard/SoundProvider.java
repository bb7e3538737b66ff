/*
 * Shares raw sound resources through a content URI of the form sound/<raw name>/<filename>.
 * getUriForSound builds the URI and openAssetFile resolves it back, while any other URI goes to
 * the normal file-provider handling.
 */
package apptemplate.soundboard;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.FileNotFoundException;
import java.util.List;

public class SoundProvider extends FileProvider {

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        // Serves "sound/<rawName>/<filename>" from raw; any other shape is a FileProvider address.
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() != 3) {
            return super.openAssetFile(uri, mode);
        }

        // Only the raw name selects the resource; the filename segment lets receivers see a title
        // and an extension. The requested mode is ignored, and the resource always opens
        // read-only.
        String rawFilename = pathSegments.get(1);
        Context ctx = getContext();

        Uri rawUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + ctx.getPackageName() + "/raw/" + rawFilename);

        return ctx.getContentResolver().openAssetFileDescriptor(rawUri, "r");
    }

    public static Uri getUriForSound(Context ctx, Sound sound) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(ctx.getPackageName())
                .appendPath("sound")
                .appendPath(sound.getRawName())
                .appendPath(sound.getExternalFilename(ctx))
                .build();
    }
}
