package com.priviro.mechanic_bikerepair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user does: the launch with its first-launch import, taps on cards and rows,
 * and the started intents read back.
 */
public final class AppFlow {
    private AppFlow() {
    }

    /** Launches MainActivity and lets its LoadDataTask import assets/biker.xml to the end. */
    public static MainActivity launch() {
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        background.forEach(Runnable::run);
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent that the last tap started, or null when nothing was started. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the thumbnail of the home screen's card at position. */
    public static Intent tapCard(MainActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.cardrecycler_view);
        grid.scrollToPosition(position);
        idle();
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardthumbnail).performClick();
        return nextStarted();
    }

    /** Launches the app and opens a screen from the home screen's card at position. */
    public static <T extends Activity> T open(Class<T> screen, int card) {
        return Robolectric.buildActivity(screen, tapCard(launch(), card)).setup().get();
    }

    public static Menu actionBarMenu(Activity activity) {
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    private static void touch(RecyclerView list, int position, long downTime, int action) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0));
    }

    public static Intent tapRow(RecyclerView list, int position) {
        long down = SystemClock.uptimeMillis();
        touch(list, position, down, MotionEvent.ACTION_DOWN);
        touch(list, position, down, MotionEvent.ACTION_UP);
        idle();
        return nextStarted();
    }

    /** Holds a row past the long-press timeout; returns what was started before the finger lifts. */
    public static Intent longPressRow(RecyclerView list, int position) {
        long down = SystemClock.uptimeMillis();
        touch(list, position, down, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        Intent started = nextStarted();
        touch(list, position, down, MotionEvent.ACTION_UP);
        idle();
        return started;
    }
}
