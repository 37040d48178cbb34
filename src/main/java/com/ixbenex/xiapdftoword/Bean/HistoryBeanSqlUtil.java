/*
 * Looks up history rows by ID in a private SQLite database through one shared instance. Each query
 * opens the database, creates the table if needed, runs, and closes it again, so no connection is
 * held between calls.
 */
package com.ixbenex.xiapdftoword.Bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixbenex.xiapdftoword.App.MyApp;

/**
 * The history table in SQLite: historyID to the file it made.
 */
public class HistoryBeanSqlUtil {
    private static final HistoryBeanSqlUtil ourInstance = new HistoryBeanSqlUtil();

    public static HistoryBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private HistoryBeanSqlUtil() {
    }

    /**
     * Needs MyApp.onCreate to have run, since the context comes from it; the CREATE runs on every
     * open and does nothing once the table exists.
     */
    private SQLiteDatabase open() {
        SQLiteDatabase db = MyApp.getContext().openOrCreateDatabase("history.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS history (historyID TEXT PRIMARY KEY, imgPath TEXT)");
        return db;
    }

    /**
     * 按ID查找，找不到返回null
     */
    public HistoryBean searchByID(String historyID) {
        SQLiteDatabase db = open();
        // The ID is bound as an argument, and try-with-resources closes the cursor before the
        // finally block closes the database.
        try (Cursor cursor = db.rawQuery("SELECT imgPath FROM history WHERE historyID = ?", new String[]{historyID})) {
            return cursor.moveToFirst() ? new HistoryBean(cursor.getString(0)) : null;
        } finally {
            db.close();
        }
    }
}
