package com.bridato.syncdrive.android.ui.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of ActivityStateHandler: one ActivityState table holding the last screen's
 * action, the application version hash and the serialized state.
 */
class OpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "activity_state.db";
    private static final int DATABASE_VERSION = 1;

    final ActivityStateHandler handler;

    OpenHelper(ActivityStateHandler handler, Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.handler = handler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ActivityState (id INTEGER PRIMARY KEY, actionName TEXT, "
                + "appVersionHash INTEGER, actionData BLOB)");
    }

    /**
     * A saved state is only a convenience, so an upgrade starts the table again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS ActivityState");
        onCreate(db);
    }
}
