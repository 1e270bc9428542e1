// Stand-in for DBFlow 1.8 (not served by any registry): one SQLite database, created from its
// tables' creation queries and upgraded by its migrations.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BaseDatabaseDefinition {
    final Map<Class<?>, ModelAdapter> adapters = new LinkedHashMap<Class<?>, ModelAdapter>();
    private final TreeMap<Integer, List<Migration>> migrations = new TreeMap<Integer, List<Migration>>();
    private final String name;
    private final int version;
    private SQLiteOpenHelper helper;

    public BaseDatabaseDefinition(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public BaseDatabaseDefinition addModelAdapter(ModelAdapter adapter) {
        adapters.put(adapter.getModelClass(), adapter);
        return this;
    }

    public BaseDatabaseDefinition addMigration(int version, Migration migration) {
        if (!migrations.containsKey(version)) {
            migrations.put(version, new ArrayList<Migration>());
        }
        migrations.get(version).add(migration);
        return this;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(FlowManager.getContext(), name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Creating the database here only runs each table's creation query, while
                    // DBFlow itself also runs the migrations registered up to the current version.
                    for (ModelAdapter adapter : adapters.values()) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    for (List<Migration> list : migrations.subMap(oldVersion + 1, newVersion + 1).values()) {
                        for (Migration migration : list) {
                            migration.onPreMigrate();
                            migration.migrate(db);
                            migration.onPostMigrate();
                        }
                    }
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public synchronized void reset(Context context) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        context.deleteDatabase(name + ".db");
    }
}
