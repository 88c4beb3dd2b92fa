package com.zenlazo.adroid.zenlazo.activity.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Keeps the chat's local database of the signed-in chat user. The screens close it before they
 * sign in to the chat service as another user, so that user's data is never read from the
 * previous user's database.
 */
public class DemoDBManager {
    private static DemoDBManager instance;
    private SQLiteDatabase db;

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        if (instance == null) {
            instance = new DemoDBManager();
        }
        return instance;
    }

    /** Closes the database if one is open; the next user opens their own. */
    public synchronized void closeDB() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
