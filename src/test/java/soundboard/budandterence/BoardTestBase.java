package soundboard.budandterence;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts boards as Android does, supplying only what the host supplies: each sound's media.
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
        return Robolectric.buildActivity(board).setup();
    }

    static ActivityController<BudAndTerenceBoardActivity> start() {
        return start(BudAndTerenceBoardActivity.class);
    }

    /** Closes the running board, as a user leaving it does, and launches it afresh. */
    static ActivityController<BudAndTerenceBoardActivity> restart(ActivityController<?> running) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        running.pause().stop().destroy();
        return start();
    }

    /** Lays the activity out and lets posted work run. */
    static void idle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles, gives background work (the progress animation) real time, then idles again. */
    static void settle(Activity activity) {
        idle(activity);
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(activity);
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
        list(board).scrollToPosition(0);
        idle(board);
        return titles;
    }

    static void clickDrawerItem(Activity board, int itemId) {
        ((NavigationView) board.findViewById(R.id.drawerList)).getMenu().performIdentifierAction(itemId, 0);
        idle(board);
    }

    /** Clicks a dialog button; the dialog hands the click on through the main looper. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing alert dialog with this title, or null. */
    static AlertDialog dialog(CharSequence title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog) {
                TextView titleView = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
                if (titleView != null && title.toString().contentEquals(titleView.getText())) {
                    return (AlertDialog) dialog;
                }
            }
        }
        return null;
    }

    /** What the analytics stand-in logged, one event with its parameters a line. */
    static List<String> analytics() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }

    static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int length = in.read(buffer); length != -1; length = in.read(buffer)) {
            out.write(buffer, 0, length);
        }
        in.close();
        return out.toByteArray();
    }

    @After
    public void drainBackgroundWork() throws InterruptedException {
        // The progress animation of a sound left playing runs on AsyncTask's serial executor, which
        // outlives the test: let it finish, so that the next test's animation is not queued behind.
        CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
        if (!drained.await(SOUND_MILLIS * 5, TimeUnit.MILLISECONDS)) {
            throw new AssertionError("background work still running after the test");
        }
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
