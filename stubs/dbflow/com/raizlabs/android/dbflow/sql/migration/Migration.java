// Stand-in for DBFlow 1.8 (not served by any registry): a step run when the database is upgraded.
package com.raizlabs.android.dbflow.sql.migration;

import android.database.sqlite.SQLiteDatabase;

public interface Migration {
    void onPreMigrate();

    void migrate(SQLiteDatabase database);

    void onPostMigrate();
}
