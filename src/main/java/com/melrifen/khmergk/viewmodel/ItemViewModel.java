/*
 * Reads entries from a prepackaged SQLite file that is copied into app storage whenever it is
 * missing. open() builds a DbHelper, whose constructor runs the copy before getWritableDatabase()
 * opens the file, so the read methods see the shipped table rather than an empty one. open() must
 * succeed before getByKey, getById or getKeyList, which all use myDatabase, and close() releases
 * the helper afterwards. Each query maps cursor rows to Item objects or key strings and closes its
 * cursor before returning.
 */
package com.melrifen.khmergk.viewmodel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melrifen.khmergk.model.Item;
import com.melrifen.utility.StorageManagement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ItemViewModel {
    private static final Boolean IS_ALWAYS_OVERWRITE = false;
    private static final int DATABASE_VERSION = 1;
    private static final  String DATABASE_NAME = "db.sqlite";
    private static final String DATABASE_TABLE = "tbldic";
    /**
     * Null until open() succeeds; every query method dereferences it.
     */
    private SQLiteDatabase myDatabase;
    public static final String ROW_ID = "_id";
    public static final String ROW_KEY = "key";
    public static final String ROW_VALUE = "value";
    private final Context myContext;
    private DbHelper myHelper;
    /**
     * Set on the first failed open() and never cleared, so any later open() on this instance
     * throws on its first failure instead of retrying.
     */
    private boolean isReopened = false;

    public ItemViewModel(Context c) {
        myContext = c;
    }
    /**
     * On an exception the helper is closed and open() starts over once from a new DbHelper; a
     * second failure is thrown.
     */
    public void open() {
        try {
            myHelper = new DbHelper(myContext);
            myDatabase = myHelper.getWritableDatabase();
        } catch (Exception e) {
            Log.v("Error: (Here) ", String.valueOf(e.getMessage()));
            if (myHelper != null) myHelper.close(); //close existing
            if (isReopened) throw e;
            isReopened = true;
            open(); //reopen new
        }
    }
    public void close() {
        myHelper.close();
    }
    /**
     * Returns every row whose key matches exactly, or an empty list when none does; the key is
     * bound as a ? argument rather than pasted into the SQL text.
     */
    public ArrayList<Item> getByKey(String key)
    {
        ArrayList<Item> itemList = new ArrayList<Item>();
        String[] args = { key };
        String selectQuery = "SELECT * FROM " + DATABASE_TABLE + " WHERE " +
                ROW_KEY + " = ?";
        Cursor cursor = myDatabase.rawQuery(selectQuery, args);
        while (cursor.moveToNext()) {
            Item item = new Item();
            // Columns are read by position, so SELECT * must return _id, key and value in that
            // order.
            item.setId(cursor.getInt(0));
            item.setKey(cursor.getString(1));
            item.setValue(cursor.getString(2));
            itemList.add(item);
        }
        cursor.close();
        return itemList;
    }
    public ArrayList<Item> getById(int id)
    {
        ArrayList<Item> itemList = new ArrayList<Item>();
        // rawQuery takes only string arguments, so the int is passed as text, for example 5
        // becomes "5".
        String[] args = { id + "" };
        String selectQuery = "SELECT * FROM " + DATABASE_TABLE + " WHERE " +
                ROW_ID + " = ?";
        Cursor cursor = myDatabase.rawQuery(selectQuery, args);

        while (cursor.moveToNext()) {
            Item item = new Item();
            item.setId(cursor.getInt(0));
            item.setKey(cursor.getString(1));
            item.setValue(cursor.getString(2));
            itemList.add(item);
        }
        cursor.close();
        return itemList;
    }

    /**
     * Each distinct key appears once, ordered by _id ascending; an empty table gives an empty
     * list.
     */
    public List<String> getKeyList()
    {
        String selectQuery = "SELECT DISTINCT " + ROW_KEY + " FROM " + DATABASE_TABLE +
                " ORDER BY " + ROW_ID + " ASC";
        Cursor cursor = myDatabase.rawQuery(selectQuery, null);
        List<String> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }
        cursor.close();
        return result;
    }
    private static class DbHelper extends SQLiteOpenHelper {
        final private Context dbContext;
        public DbHelper(Context c)
        {
            // A stored version that differs from DATABASE_VERSION makes SQLiteOpenHelper call
            // onUpgrade or onDowngrade when the database is opened.
            super(c, DATABASE_NAME,null, DATABASE_VERSION);
            dbContext = c;
            close();
            // Copies the file before anything opens it, so getWritableDatabase in open() finds the
            // shipped database instead of creating a blank one.
            copyDatabase();
        }
        /**
         * Left empty because the tables come from the copied file, not from SQL run here.
         */
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

        }
        /**
         * Deletes the stored file and copies the packaged one again, so a version change replaces
         * the data rather than migrating it.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if(newVersion > oldVersion) {
                Log.v("Database Upgrade", "Database version higer than old." + newVersion + ">" + oldVersion);
                dbContext.deleteDatabase(DATABASE_NAME);
                copyDatabase();
            }
        }
        /**
         * Same replacement when the version number goes down.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if(newVersion < oldVersion) {
                Log.v("Database Upgrade", "Database version lower than old." + newVersion + "<" + oldVersion);
                dbContext.deleteDatabase(DATABASE_NAME);
                copyDatabase();
            }
        }
        /**
         * Does nothing when the file already exists, so data already on the device is not
         * overwritten by each new helper.
         */
        public void copyDatabase() {
            if(!StorageManagement.IsDatabaseExist(DATABASE_NAME, dbContext))
            {
                try {
                    StorageManagement.CopyDatabase(DATABASE_NAME, dbContext);
                    Log.v("Database Copy", "Database is being copy already!");
                } catch (IOException e) {
                    Log.v("Database Copy Error", "Database can't be copy");
                    // No part-copied file is kept as the database, and open() sees the failure.
                    dbContext.deleteDatabase(DATABASE_NAME);
                    throw new SQLiteException("Database can't be copy", e);
                }
            }
        }
    }
}
