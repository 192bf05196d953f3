/*
 * Opens theme.db at schema version 1. onCreate runs only when the database does not exist yet, and
 * its integer primary key id lets an insert replace a theme's earlier row.
 */
package app.theme.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the table of downloaded themes, one row per theme id.
 */
public final class ThemeDbHelper extends SQLiteOpenHelper {
    static final String TABLE_NAME = "theme";

    public ThemeDbHelper(Context context) {
        super(context, "theme.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME
                + "(id integer primary key, name text, url text, price text, file text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
