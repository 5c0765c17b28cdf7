/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: the one-call set-up that
 * MyApplication makes, and the database that the replacement DataSupport keeps its tables in.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static SQLiteDatabase database;

    public static synchronized void initialize(Context context) {
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return database;
    }
}
