/*
 * Turns the flat list into sections. It sorts the items so non-sound entries come first and sounds
 * group by subtitle and then title, then inserts a header before each run of sounds that share a
 * subtitle resource. Because it works on what is already in the list, it must be applied after the
 * holder that adds the sounds. Header rows show the subtitle text and, when tapped, post an event
 * asking for a shop search URL for that text to be opened.
 */
package apptemplate.soundboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apptemplate.soundboard.event.EventOpenUrl;
import apptemplate.util.ViewFinder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Inserts a header row before each group of sounds sharing the same subtitle.
 */
public class SubtitleHeaderDataHolder extends DataHolder<SubtitleHeaderDataHolder.SubtitleHeaderItem, SubtitleHeaderDataHolder.ViewHolder> {

    public SubtitleHeaderDataHolder() {
        super(SubtitleHeaderItem.class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_group_header, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void applyTo(List<ListItem<?>> items) {
        Integer lastSubtitleRes = null;
        // Every sound here needs a non-null subtitle, or the comparison throws. Non-sound items
        // come before all sounds and keep their order among themselves.
        Collections.sort(items, new SoundSubtitleComparator());
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (!Sound.class.equals(items.get(i).getItem().getClass())) {
                continue;
            }
            Sound sound = (Sound) items.get(i).getItem();
            Integer subtitleRes = sound.getSubtitleRes();

            if (Objects.equals(lastSubtitleRes, subtitleRes)) {
                continue;
            }

            // Trace with subtitles A, A, B: at i=0 a header A is inserted in front, and i moves
            // past the sound that was shifted. The sound at i=2 repeats A and is skipped. At i=3
            // header B goes in before the last sound, leaving five items.
            SubtitleHeaderItem newHeader = new SubtitleHeaderItem(subtitleRes);
            items.add(i, new ListItem<Object>(newHeader));
            // The extra increment steps past the sound that the insertion pushed right, and size
            // grows so the loop still reaches the end of the list.
            i++;
            size++;
            lastSubtitleRes = subtitleRes;
        }
    }

    private class SoundSubtitleComparator implements Comparator<ListItem<?>> {
        @Override
        public int compare(ListItem<?> o1, ListItem<?> o2) {
            if (!isSound(o1) || !isSound(o2)) {
                return Boolean.compare(isSound(o1), isSound(o2));
            }

            Sound left = (Sound) o1.getItem();
            Sound right = (Sound) o2.getItem();
            // Sounds are ordered by subtitle text first, and by title within one subtitle.
            int result = left.getSubtitle().compareTo(right.getSubtitle());
            if (result != 0) {
                return result;
            }

            return left.getTitle().compareTo(right.getTitle());
        }

        private boolean isSound(ListItem<?> o) {
            return Sound.class.equals(o.getItem().getClass());
        }
    }

    /**
     * Header item holding the string resource of the subtitle
     */
    class SubtitleHeaderItem {
        private int titleRes;

        SubtitleHeaderItem(int titleRes) {
            this.titleRes = titleRes;
        }

        int getTitleRes() {
            return titleRes;
        }
    }

    class OpenAmazonOnClickListener implements View.OnClickListener {

        private final String url;

        /**
         * The URL is built once, when the listener is created, from the header's subtitle string
         * and a tag resource.
         */
        OpenAmazonOnClickListener(int titleRes) {
            url = buildUrl(titleRes);
        }

        private String buildUrl(int titleRes) {
            Context context = SoundboardApp.get().getApplicationContext();
            String amazonTag = context.getString(R.string.amazon_tag);
            String searchPhrase = context.getString(titleRes);
            try {
                // If encoding fails, the phrase is used unencoded.
                searchPhrase = URLEncoder.encode(searchPhrase, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException ignore) {
            }
            return "https://www.amazon.de/s?k=" + searchPhrase + "&tag=" + amazonTag;
        }

        @Override
        public void onClick(View v) {
            // Opening the URL is left to whatever subscribes to this event on the default bus.
            EventBus.getDefault().post(new EventOpenUrl(url));
        }
    }

    /**
     * ViewHolder used for displaying the header row in the list
     */
    public class ViewHolder extends DataHolder.ViewHolder<SubtitleHeaderItem> {

        RelativeLayout row;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            ViewFinder f = new ViewFinder(itemView);
            row = f.byId(R.id.row);
            title = f.byId(R.id.title);
        }

        @Override
        public void bind(SubtitleHeaderItem item) {
            // A fresh listener on each bind keeps a recycled header row pointing at its current
            // subtitle.
            title.setText(item.getTitleRes());
            row.setOnClickListener(new OpenAmazonOnClickListener(item.getTitleRes()));
        }
    }
}
