package com.torrilin.job.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.torrilin.job.app.R;
import com.torrilin.job.app.StartApp;

import java.time.Duration;
import java.util.concurrent.Callable;

import jobboard.JobBoardServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the job-board stand-in for a test class, and drives the main looper while the app's
 * requests run on their own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static JobBoardServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = JobBoardServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Lets time pass on the main looper, and real time for the requests, until the condition
     * holds; fails after ten seconds.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met");
    }

    /**
     * Lets a second of looper time and some real time pass, for what should not happen.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /**
     * Sets the active network (null for none) and returns the one before.
     */
    static NetworkInfo setNetwork(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo before = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(info);
        return before;
    }

    /**
     * A finger drag of dy pixels down (or up, when negative) from the middle of the view.
     */
    static void pull(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Scrolls the list to its last row and pulls up there.
     */
    static void pullUpAtBottom(RecyclerView list, View refresh) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        pull(refresh, -300);
    }

    /**
     * Types the text into the search box, sends it with the search button and waits for the rows.
     */
    static void search(Activity_Search search, String text, int rows) throws Exception {
        RecyclerView list = search.findViewById(R.id.recyclerview);
        ((EditText) search.findViewById(R.id.edit_search)).setText(text);
        search.findViewById(R.id.btn_search).performClick();
        await(() -> list.getAdapter().getItemCount() == rows);
    }

    static void assertOpensDetail(Activity from, String id) {
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("id"));
    }

    /**
     * The texts that the row at the position shows, joined with " | ".
     */
    static String row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return StartApp.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static void click(RecyclerView list, int position) {
        row(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
