package com.minonia.android.messages.stores.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minonia.util.Log;

/**
 * The message_state table of one message type ("sms", "mms" or "call"), in its own database: which
 * local message is backed up under which server id.
 */
public class MessageStateDatabaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;

    private final Log log;
    private final String description;

    public MessageStateDatabaseHelper(Context context, Log log, String description) {
        super(context, "messages_" + description + ".db", null, VERSION);
        this.log = log;
        this.description = description;
    }

    /**
     * The message type this helper keeps the states of.
     */
    public final String getDescription() {
        return description;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message_state (_id INTEGER PRIMARY KEY AUTOINCREMENT, client_id TEXT NOT NULL, "
                + "server_id TEXT, UNIQUE (client_id))");
        db.execSQL("CREATE INDEX message_state_server_id ON message_state (server_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS message_state");
        onCreate(db);
    }
}
