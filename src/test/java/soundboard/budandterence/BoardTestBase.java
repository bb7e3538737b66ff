package soundboard.budandterence;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts boards as Android does, supplying only what the host supplies: each sound's media and the
 * prepared callback that a device posts after MediaPlayer.create.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoardTestBase {

    static final int SOUND_MILLIS = 2000;

    static <A extends Activity> ActivityController<A> start(Class<A> board) {
        Context context = RuntimeEnvironment.getApplication();
        for (Field sound : R.raw.class.getFields()) {
            try {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                        + context.getPackageName() + "/" + sound.getInt(null)),
                        new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                new Handler(Looper.getMainLooper()).post(shadow::invokePreparedListener));
        return Robolectric.buildActivity(board).setup();
    }

    static ActivityController<BudAndTerenceBoardActivity> start() {
        return start(BudAndTerenceBoardActivity.class);
    }

    /** Lays the activity out and lets posted work run. */
    static void idle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static RecyclerView list(Activity board) {
        return board.findViewById(R.id.list);
    }

    /** The row at an adapter position, laid out in the list. */
    static View row(Activity board, int position) {
        RecyclerView list = list(board);
        list.scrollToPosition(position);
        idle(board);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The title of every row the list holds, in order. */
    static List<String> titles(Activity board) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list(board).getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(board, i).findViewById(R.id.title)).getText().toString());
        }
        row(board, 0);
        return titles;
    }

    /** What the analytics stand-in logged, one event with its parameters a line. */
    static List<String> analytics() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    @After
    public void dropDefaultEventBus() throws Exception {
        // SoundboardApp installs the default bus for each test's application, and it can only be
        // installed once in a process.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }
}
