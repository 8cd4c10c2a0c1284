/*
 * Robolectric tests of the rating prompt across repeated app starts. startUntilAsked starts
 * MainActivity until the dialog appears on exactly the STARTS_BEFORE_ASKING-th start. answer taps
 * one dialog button and checks that the dialog is gone. Each test then checks what that answer
 * does to later starts, which share the count that RatingManagement keeps in SharedPreferences.
 */
package com.melrifen.khmergk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.melrifen.utility.RatingManagement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private static Fragment ratingDialog(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("ratingFragment");
    }

    /** Starts the app until it asks for a rating, checking that no earlier start asked. */
    private static MainActivity startUntilAsked() {
        // With STARTS_BEFORE_ASKING at 3, this loop makes starts 1 and 2, neither of which may
        // show the dialog, and start 3 below must.
        for (int i = 1; i < RatingManagement.STARTS_BEFORE_ASKING; i++) {
            assertEquals(null, ratingDialog(UserSteps.start()));
        }
        MainActivity activity = UserSteps.start();
        assertTrue(ratingDialog(activity).isAdded());
        return activity;
    }

    private static void answer(MainActivity activity, int button) {
        UserSteps.tap(ratingDialog(activity).getView(), button);
        // The tap must remove the dialog, not only hide it, since the lookup by tag has to come
        // back null.
        assertEquals(null, ratingDialog(activity));
    }

    @Test
    public void loveOpensStoreListingAndIsNeverAskedAgain() {
        MainActivity activity = startUntilAsked();
        answer(activity, R.id.btn_love);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.melrifen.khmergk", intent.getDataString());
        // Six further starts pass the threshold twice over, and none of them may ask again.
        for (int i = 0; i < 2 * RatingManagement.STARTS_BEFORE_ASKING; i++) {
            assertEquals(null, ratingDialog(UserSteps.start()));
        }
    }

    @Test
    public void loveWithoutStoreAppShowsToast() {
        // With activity checking on, starting an intent that no activity resolves fails, so this
        // runs the love answer's toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        answer(startUntilAsked(), R.id.btn_love);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("market"));
    }

    @Test
    public void noLoveIsNeverAskedAgain() {
        answer(startUntilAsked(), R.id.btn_no_love);
        for (int i = 0; i < 2 * RatingManagement.STARTS_BEFORE_ASKING; i++) {
            assertEquals(null, ratingDialog(UserSteps.start()));
        }
    }

    @Test
    public void laterAsksAgainAfterTheSetNumberOfStarts() {
        answer(startUntilAsked(), R.id.btn_later);
        // Later sets the count back to 0, so a second startUntilAsked again needs two silent
        // starts before the third one asks.
        startUntilAsked();
    }
}
