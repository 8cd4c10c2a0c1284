/*
 * Robolectric checks of the first screen. The first test launches through the package manager's
 * launcher intent and expects a titled grid of seven tiles in a fixed key order, each with an icon
 * and a Khmer label. The second test taps the rating tile and expects a view intent for the store
 * listing.
 */
package com.melrifen.khmergk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrifen.khmergk.model.GridItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start: the manifest's launcher activity shows the dashboard. Prints what it shows. */
    @Test
    public void startShowsDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The activity class comes from the manifest's launcher entry rather than being named, so
        // the test follows whichever activity the manifest launches.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs work posted to the main looper so the grid is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = activity.findViewById(R.id.gridView1);
        List<String> keys = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            GridItem item = (GridItem) grid.getItemAtPosition(i);
            // A null convertView makes the adapter inflate a fresh tile, so the checks see only
            // what getView itself sets.
            View tile = grid.getAdapter().getView(i, null, grid);
            assertNotNull(((ImageView) tile.findViewById(R.id.item_image)).getDrawable());
            keys.add(item.getKey());
            labels.add(((TextView) tile.findViewById(R.id.item_text)).getText().toString());
        }
        System.out.println(activity.getTitle() + "\n" + String.join(" | ", labels));

        assertEquals("ចំណេះដឹងទូទៅ", activity.getTitle().toString());
        // The key order fixes each tile's grid position. For example, "rating" must be the seventh
        // tile.
        assertEquals(Arrays.asList("topic", "question_search", "exam", "question_test", "website", "more_apps", "rating"), keys);
        assertEquals(Arrays.asList("ប្រធានបទ", "ស្វែងរក", "វិញ្ញាសារ", "សាកល្បង", "វេបសាយល្អៗ", "កម្មវិធីល្អៗ", "មតិយោបល់"), labels);
    }

    @Test
    public void ratingTileOpensStoreListing() {
        MainActivity activity = UserSteps.start();
        UserSteps.tapTile(activity, "rating");
        // The intent is only recorded by Robolectric, not started, so its action and data can be
        // checked directly.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.melrifen.khmergk", intent.getDataString());
    }
}
