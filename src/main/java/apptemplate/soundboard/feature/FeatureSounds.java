/*
 * Lists the sounds of a raw resource class in a RecyclerView and plays them on click. onCreate
 * loads the list and builds a SoundDataHolder whose callback drives playback. onStart rebuilds the
 * adapter from that holder plus any holders other features add to EventSoundListLoaded. Search and
 * dataset events trigger further rebuilds. The field playingSound holds at most one PlayingSound;
 * it owns a MediaPlayer and a background task that pushes progress to whichever view holder
 * currently shows its sound. Play, abort, finish, long click and favourite are all reported on the
 * bus.
 */
package apptemplate.soundboard.feature;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import apptemplate.soundboard.DataHolder;
import apptemplate.soundboard.R;
import apptemplate.soundboard.Sound;
import apptemplate.soundboard.SoundAdapter;
import apptemplate.soundboard.SoundDataHolder;
import apptemplate.soundboard.event.EventDatasetChanged;
import apptemplate.soundboard.event.EventSearched;
import apptemplate.soundboard.event.EventSoundAborted;
import apptemplate.soundboard.event.EventSoundFavoured;
import apptemplate.soundboard.event.EventSoundFinished;
import apptemplate.soundboard.event.EventSoundListLoaded;
import apptemplate.soundboard.event.EventSoundLongClick;
import apptemplate.soundboard.event.EventSoundPlay;
import apptemplate.util.ViewFinder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FeatureSounds extends Feature {

    private SortedList<Sound> soundList;
    private RecyclerView list;
    private List<Sound> sounds;
    private SoundAdapter adapter;
    private SoundDataHolder soundDataHolder;

    /**
     * Must be set through the rawClass builder before onCreate, which reads it to load the sounds.
     */
    private Class<?> rawClass;
    private PlayingSound playingSound;

    /**
     * Fluent setter returning this so it can be chained when the feature is configured.
     */
    public FeatureSounds rawClass(Class<?> rawClass) {
        this.rawClass = rawClass;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, ViewFinder viewFinder) {
        list = viewFinder.byId(R.id.list);

        sounds = Sound.getFromRaw(rawClass, getContext());

        adapter = new SoundAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);

        soundDataHolder = new SoundDataHolder(sounds, getCallback());
    }

    @Override
    public void onStart() {
        // Clearing first keeps repeated onStart calls from adding the same holders twice.
        adapter.clearDataHolders();
        adapter.addDataHolder(soundDataHolder);

        //fire the sound list loaded event and allow other features to add their own data holders
        EventSoundListLoaded event = new EventSoundListLoaded();
        // Default-mode subscribers run inside fire, so the holders they add are already in the
        // event when the loop reads it.
        fire(event);
        for (DataHolder holder : event.getDataHolders()) {
            adapter.addDataHolder(holder);
        }

        // Built only once every holder has been added, so the list includes headers from other
        // features.
        adapter.buildList();
    }

    @Subscribe
    public void searched(EventSearched eventSearched) {
        // filter the sounds by the search query
        soundDataHolder.filter(eventSearched.getSearchQuery());
        // Rebuilt so the filtered sounds replace the shown list.
        adapter.buildList();
    }

    @Subscribe
    public void datasetChanged(EventDatasetChanged eventDatasetChanged) {
        adapter.buildList();
    }

    private SoundDataHolder.Callback getCallback() {
        return new SoundDataHolder.Callback() {

            @Override
            public void onBind(Sound sound, SoundDataHolder.ViewHolder holder) {
                if (playingSound == null) {
                    return;
                }
                // When the playing sound is bound to a new holder, progress updates move to it, so
                // the bar follows the sound through scrolling.
                if (playingSound.soundEquals(sound)) {
                    playingSound.setHolder(holder);
                } else { // a recycled view holder still shows the playing sound, so reset it
                    if (playingSound.getHolder() == holder) {
                        holder.reset();
                        playingSound.setHolder(null);
                    }
                }
            }

            @Override
            public void onSoundClicked(Sound sound, SoundDataHolder.ViewHolder holder) {
                // A click while something plays stops it first; clicking the same sound again acts
                // as a stop toggle and starts nothing.
                if (playingSound != null && playingSound.mediaPlayer.isPlaying()) {
                    playingSound.stopAndReset();
                    fire(new EventSoundAborted(playingSound.sound));

                    if (playingSound.soundEquals(sound)) {
                        playingSound = null;
                        return;
                    }
                }
                // A sound that has already finished has cleared playingSound, so a new one starts.
                playingSound = new PlayingSound(getContext(), sound, holder);
                // A fresh player is built on every start; the previous one was already released by
                // stopAndReset.
                playingSound.play();

                fire(new EventSoundPlay(sound));
            }

            @Override
            public void onSoundLongClicked(Sound sound, SoundDataHolder.ViewHolder holder) {
                fire(new EventSoundLongClick(sound));
            }

            @Override
            public void onSoundFavorite(Sound sound, SoundDataHolder.ViewHolder holder) {
                fire(new EventSoundFavoured(sound));
            }
        };
    }

    /**
     * Couples one sound with its player, the holder currently showing it and the progress task;
     * instances are never reused.
     */
    private class PlayingSound {
        private final Sound sound;
        private SoundDataHolder.ViewHolder holder;
        private final MediaPlayer mediaPlayer;
        private AsyncTask<?, ?, ?> animator;

        PlayingSound(Context context, Sound sound, SoundDataHolder.ViewHolder holder) {
            this.sound = sound;
            this.holder = holder;
            mediaPlayer = MediaPlayer.create(context, sound.getSoundRes());
        }

        SoundDataHolder.ViewHolder getHolder() {
            return holder;
        }

        void setHolder(SoundDataHolder.ViewHolder holder) {
            this.holder = holder;
        }

        public void play() {
            mediaPlayer.start();

            // On completion the instance releases itself and, if it is still current, clears
            // playingSound.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onCompleted();
                }
            });
            // create() has already prepared the player, so no prepared event is waited for.
            animateProgress(mediaPlayer.getDuration());
        }

        void onCompleted() {
            stopAndReset();
            // The player is released, so the next click must not ask it whether it plays.
            if (playingSound == this) {
                playingSound = null;
            }
            // Fired for every completion, even after a newer sound has taken over playingSound.
            fire(new EventSoundFinished(sound));
        }

        /**
         * Stops only while playing; an instance is never replayed and each click creates a new
         * one, so the player is reset and released.
         */
        void stopAndReset() {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            if (animator != null) {
                // cancel(false) does not interrupt the sleep; the loop notices within one 25 ms
                // pass, and onCancelled resets the bar to 0.
                animator.cancel(false);
            }
        }

        boolean soundEquals(Sound sound) {
            return this.sound.equals(sound);
        }

        /**
         * Progress is elapsed time over duration, capped at 1 and published about every 25 ms; for
         * a 1000 ms sound, 250 ms elapsed gives 0.25. At 1 the loop ends and onPostExecute resets
         * the bar to 0.
         */
        public void animateProgress(final int duration) {
            animator = new AsyncTask<Void, Float, Void>() {
                final long startMillis = System.currentTimeMillis();
                float progress = 0;

                @Override
                protected Void doInBackground(Void... params) {

                    while (!isCancelled() && progress < 1) {
                        long passedMillis = System.currentTimeMillis() - startMillis;
                        progress = Math.min(1, ((float) passedMillis) / duration);
                        publishProgress(progress);

                        try {
                            Thread.sleep(25);
                        } catch (InterruptedException ignored) {
                        }
                    }
                    return null;
                }

                @Override
                protected void onProgressUpdate(Float... values) {
                    // Runs on the UI thread, so the view can be updated directly.
                    setProgress(values[0]);
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    setProgress(0);
                }

                @Override
                protected void onCancelled() {
                    setProgress(0);
                }

                private void setProgress(float value) {
                    // The holder is read on each update, so rebinding through setHolder redirects
                    // progress, and a null holder after recycling stops it.
                    final SoundDataHolder.ViewHolder viewHolder = getHolder();
                    if (viewHolder == null) {
                        return;
                    }
                    viewHolder.setProgress(value);
                }
            }.execute();
        }
    }
}
