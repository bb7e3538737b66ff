/*
 * Carries a URL to open, given either as a literal string or as a string resource id.
 */
package apptemplate.soundboard.event;

import android.content.Context;

/**
 * Open an Url as an activity
 */
public class EventOpenUrl extends Event {

    private String url;
    private int urlRes;

    public EventOpenUrl(String url) {
        this.url = url;
    }

    public EventOpenUrl(int urlRes) {
        this.urlRes = urlRes;
    }

    /**
     * A literal URL wins; otherwise the resource id is resolved, so a context is needed.
     */
    public String getUrl(Context context) {
        if (url != null) return url;
        return context.getString(urlRes);
    }
}
