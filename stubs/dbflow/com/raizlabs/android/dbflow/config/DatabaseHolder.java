// Stand-in for DBFlow 1.8 (not served by any registry): what the app's GeneratedDatabaseHolder
// registers: its databases with their tables, and the type converters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class DatabaseHolder {
    final Map<Class<?>, TypeConverter> typeConverters = new HashMap<Class<?>, TypeConverter>();
    final Map<String, BaseDatabaseDefinition> databases = new HashMap<String, BaseDatabaseDefinition>();
    final Map<Class<?>, BaseDatabaseDefinition> databaseForTable = new HashMap<Class<?>, BaseDatabaseDefinition>();

    protected DatabaseHolder() {
        // Only the Boolean converter is built in here, while DBFlow itself also registers others,
        // such as those for Date and Calendar.
        putTypeConverter(Boolean.class, new BooleanConverter());
    }

    protected void putTypeConverter(Class<?> type, TypeConverter converter) {
        typeConverters.put(type, converter);
    }

    protected void putDatabase(BaseDatabaseDefinition database) {
        databases.put(database.getName(), database);
        for (ModelAdapter adapter : database.adapters.values()) {
            databaseForTable.put(adapter.getModelClass(), database);
        }
    }
}
