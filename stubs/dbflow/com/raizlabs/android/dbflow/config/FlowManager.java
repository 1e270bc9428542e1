// Stand-in for DBFlow 1.8 (not served by any registry): finds a table's adapter, database and type
// converters in the app's GeneratedDatabaseHolder, loaded by name on first use.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {
    private static DatabaseHolder mDatabaseHolder;
    private static Context context;

    /**
     * Called once by the application; databases opened for an earlier application are let go.
     */
    public static synchronized void init(Context context) {
        FlowManager.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mDatabaseHolder = null;
        getDatabaseHolder();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return context;
    }

    protected static synchronized DatabaseHolder getDatabaseHolder() {
        if (mDatabaseHolder == null) {
            try {
                mDatabaseHolder = (DatabaseHolder) Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder").newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("No GeneratedDatabaseHolder", e);
            }
        }
        return mDatabaseHolder;
    }

    public static BaseDatabaseDefinition getDatabaseForTable(Class<?> table) {
        BaseDatabaseDefinition database = getDatabaseHolder().databaseForTable.get(table);
        if (database == null) {
            // An unregistered table throws IllegalArgumentException here, while DBFlow itself
            // throws its InvalidDBConfiguration.
            throw new IllegalArgumentException("No table registered for " + table.getName());
        }
        return database;
    }

    public static BaseDatabaseDefinition getDatabase(String name) {
        BaseDatabaseDefinition database = getDatabaseHolder().databases.get(name);
        if (database == null) {
            throw new IllegalArgumentException("No database named " + name);
        }
        return database;
    }

    @SuppressWarnings("unchecked")
    public static <ModelClass extends Model> ModelAdapter<ModelClass> getModelAdapter(Class<ModelClass> table) {
        return getDatabaseForTable(table).adapters.get(table);
    }

    public static String getTableName(Class<? extends Model> table) {
        return getModelAdapter(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> type) {
        return getDatabaseHolder().typeConverters.get(type);
    }
}
