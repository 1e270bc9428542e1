// Stand-in for DBFlow 1.8 (not served by any registry): runs work in one SQLite transaction.
package com.raizlabs.android.dbflow.runtime;

import android.database.sqlite.SQLiteDatabase;

public class TransactionManager {
    public static void transact(SQLiteDatabase database, Runnable runnable) {
        database.beginTransaction();
        try {
            runnable.run();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
