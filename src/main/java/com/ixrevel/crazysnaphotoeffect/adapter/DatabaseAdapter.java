package com.ixrevel.crazysnaphotoeffect.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. It holds no table yet: createDatabase only makes sure the file
 * exists.
 */
public class DatabaseAdapter extends SQLiteOpenHelper {
    public static final String DB_NAME = "crazysnap.db";

    public DatabaseAdapter(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /** Opens the database, which creates its file when it is not there yet. */
    public void createDatabase() {
        getWritableDatabase().close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
