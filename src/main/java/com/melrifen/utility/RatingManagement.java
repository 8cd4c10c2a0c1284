package com.melrifen.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether to ask for a rating, kept in the app's SharedPreferences: a rating is due when it is not
 * done and the app has been started STARTS_BEFORE_ASKING times since its install or since the last
 * "later". Once done it is never due again.
 */
public class RatingManagement {
    public static final int STARTS_BEFORE_ASKING = 3;
    private static final String KEY_DONE = "rating_done";
    private static final String KEY_STARTS = "rating_starts";

    private final SharedPreferences preferences;

    /** A new instance over the same stored state, so that no stale copy outlives a change. */
    public static RatingManagement getInstance(Context context) {
        return new RatingManagement(context);
    }

    private RatingManagement(Context context) {
        preferences = context.getSharedPreferences("rating", Context.MODE_PRIVATE);
    }

    public void countStart() {
        preferences.edit().putInt(KEY_STARTS, preferences.getInt(KEY_STARTS, 0) + 1).apply();
    }

    public boolean isRatingDue() {
        return !preferences.getBoolean(KEY_DONE, false)
                && preferences.getInt(KEY_STARTS, 0) >= STARTS_BEFORE_ASKING;
    }

    public void doneRating() {
        preferences.edit().putBoolean(KEY_DONE, true).apply();
    }

    public void rateLater() {
        preferences.edit().putInt(KEY_STARTS, 0).apply();
    }
}
