/*
 * Robolectric tests of the examination path: each opens the exam tile, taps a row and checks the
 * ContentActivity that starts. Between them they cover the database copy made on first use, an
 * existing copy being kept rather than overwritten, and an unopenable database path ending in
 * SQLiteException.
 */
package com.melrifen.khmergk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.support.v4.app.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExaminationTest {

    /**
     * Row positions are 0-based, so row 1 opens the second examination, which is why the title
     * check reads examinationItems[1].
     */
    private static ContentActivity openExamination(MainActivity activity, int row) {
        UserSteps.tapTile(activity, "exam");
        UserSteps.tapRow((ListFragment) UserSteps.shown(activity), row);
        return UserSteps.openStarted(activity);
    }

    @Test
    public void rowShowsItsExaminationFromTheDatabaseCopiedOnFirstUse() {
        File copy = RuntimeEnvironment.getApplication().getDatabasePath("db.sqlite");
        // Checked before the app starts, so the later check proves the flow itself made the copy.
        assertFalse(copy.exists());
        MainActivity activity = UserSteps.start();
        ContentActivity content = openExamination(activity, 1);

        assertTrue(copy.exists());
        assertEquals(activity.getResources().getStringArray(R.array.examinationItems)[1], UserSteps.text(content, R.id.txtTitle));
        assertTrue(UserSteps.text(content, R.id.txtContent).contains("ឆ្នាំ១៩៥៣"));
    }

    @Test
    public void existingCopyIsKept() {
        MainActivity activity = UserSteps.start();
        openExamination(activity, 0);
        File copy = activity.getDatabasePath("db.sqlite");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Edits key "1" in the copy, the key that row 0 reads. Seeing this text on the second open
        // proves the existing file was used and the asset was not copied again.
        db.execSQL("UPDATE tbldic SET value = ? WHERE key = ?", new Object[] {"កែប្រែ", "1"});
        db.close();

        activity.onBackPressed();
        UserSteps.settle();
        assertEquals("កែប្រែ", UserSteps.text(openExamination(activity, 0), R.id.txtContent));
    }

    @Test
    public void databaseThatCannotBeOpenedFailsWithItsOwnError() {
        // A folder that holds a file stands where the database should be, so every open fails.
        File copy = RuntimeEnvironment.getApplication().getDatabasePath("db.sqlite");
        assertTrue(new File(copy, "file").mkdirs());
        MainActivity activity = UserSteps.start();
        // The open's own SQLiteException must reach the caller, not some other exception type.
        assertThrows(SQLiteException.class, () -> openExamination(activity, 0));
    }
}
