package com.melrifen.khmergk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.melrifen.khmergk.model.GridItem;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the app as a user does: starts it, taps tiles and rows, and lets pending work finish. */
final class UserSteps {
    private static PausedExecutorService background;
    private static ActivityController<MainActivity> main;

    static MainActivity start() {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main.get();
    }

    /** Destroys the started activity and creates it again from its saved state, as a rotation does. */
    static MainActivity rotate() {
        main.recreate();
        settle();
        return main.get();
    }

    /** Runs queued AsyncTasks, list filters and main-thread messages until nothing is left. */
    static void settle() {
        do {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        } while (background.runAll() > 0);
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameMain);
    }

    static void tapTile(MainActivity activity, String key) {
        GridView grid = shown(activity).getView().findViewById(R.id.gridView1);
        for (int position = 0; position < grid.getCount(); position++) {
            if (((GridItem) grid.getItemAtPosition(position)).getKey().equals(key)) {
                grid.performItemClick(null, position, position);
                settle();
                return;
            }
        }
        throw new AssertionError("no tile " + key);
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    static void tapRow(ListFragment fragment, int position) {
        fragment.getListView().performItemClick(null, position, position);
    }

    /** Creates the activity that the last tap started, as Android would. */
    static ContentActivity openStarted(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        settle();
        return content;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
