/*
 * Builds one Sound for each public field of a generated raw-resource class. It reads the field's
 * resource id and derives a title and an optional category from the field name by looking up
 * string resources. Sounds sort favourites first and then by title, count as equal when their raw
 * names match, match a lowercase text filter, and can report their file size and an export
 * filename.
 */
package apptemplate.soundboard;

import android.content.Context;
import android.util.Log;

import apptemplate.util.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Sound implements Comparable<Sound> {
    @SuppressWarnings("FieldCanBeLocal")
    private String rawName, title, subtitle;
    private int soundRes, titleRes;
    private Integer subtitleRes;
    private Boolean favourite;

    /**
     * f.getInt(null) reads a static field, so the class must hold static int ids. If the title
     * lookup fails, getString throws, and getFromRaw catches that.
     */
    private Sound(Context ctx, Field f) throws Exception {
        rawName = f.getName();
        soundRes = f.getInt(null);

        titleRes = findTitleRes(ctx, rawName);
        title = ctx.getString(titleRes);

        subtitleRes = findCategoryRes(ctx, rawName);
        if (subtitleRes != null && subtitleRes > 0) {
            subtitle = ctx.getString(subtitleRes);
        }
        Log.d(Sound.class.getSimpleName(), toString());
    }

    public static List<Sound> getFromRaw(Class rawClass, Context ctx) {
        Field[] fields = rawClass.getFields();
        List<Sound> sounds = new ArrayList<>();
        for (Field f : fields) {
            try {
                // A field whose constructor throws is logged and skipped, so the returned list can
                // be shorter than the field count.
                sounds.add(new Sound(ctx, f));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sounds;
    }

    private static int getIdentifier(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
    }

    private Integer findCategoryRes(Context ctx, String rawName) {
        String[] split = rawName.split("_");
        if (split.length < 2) {
            // no category
            return null;
        }

        // For "animals_dog" this looks up the string "animals". A missing string gives 0, which
        // the constructor treats as no subtitle.
        return getIdentifier(ctx, split[0]);
    }

    /**
     * For "animals_dog" the title comes from "dog", and for "dog" from "dog" itself. Only the
     * second part is ever used, so "a_b_c" looks up "b". If that lookup returns 0, the whole raw
     * name is tried instead.
     */
    private int findTitleRes(Context ctx, String rawName) {
        String[] split = rawName.split("_");
        int titleRes = 0;
        if (split.length == 1) {
            titleRes = getIdentifier(ctx, split[0]);
        } else {
            titleRes = getIdentifier(ctx, split[1]);
        }
        if (titleRes < 1) {
            // try using the entire raw name
            titleRes = getIdentifier(ctx, rawName);
        }
        return titleRes;
    }

    @Override
    public String toString() {
        return "Sound{" +
                "rawName='" + rawName + '\'' +
                ", soundRes=" + soundRes +
                ", titleRes=" + titleRes +
                ", subtitleRes=" + subtitleRes +
                '}';
    }

    public int getSoundRes() {
        return soundRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public Integer getSubtitleRes() {
        return subtitleRes;
    }

    public Boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(Boolean favourite) {
        this.favourite = favourite;
    }

    public String getRawName() {
        return rawName;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean matches(String filter) {
        // An empty filter matches every sound, because every string contains the empty string.
        filter = filter.toLowerCase();
        return getTitle().toLowerCase().contains(filter) || getSubtitle() != null && getSubtitle().toLowerCase().contains(filter);
    }

    public int getFileSize(Context ctx) {
        int fileSize = 0;
        try {
            InputStream stream = ctx.getResources().openRawResource(getSoundRes());
            try {
                // The stream's available() count stands in for the file size, and an IOException
                // gives 0.
                fileSize = stream.available();
            } finally {
                stream.close();
            }
        } catch (IOException ex) {
            fileSize = 0;
        }
        return fileSize;
    }

    public String getExternalFilename(Context ctx) {
        return getTitle() + "." + ResourceUtil.getFileExtension(ctx, getSoundRes());
    }

    @Override
    public int compareTo(Sound o) {
        // Favourites come before non-favourites, and ties fall back to case-sensitive title order.
        if (this.getFavourite() && !o.getFavourite()) {
            return -1;
        }
        if (!this.getFavourite() && o.getFavourite()) {
            return 1;
        }

        return this.getTitle().compareTo(o.getTitle());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Sound sound = (Sound) o;
        // Identity rests on the raw name alone, as hashCode does, so list diffing treats a sound
        // whose favourite state changed as the same item.
        return Objects.equals(rawName, sound.rawName);
    }

    @Override
    public int hashCode() {
        return Objects
                .hash(rawName);
    }
}
