// Stand-in for DBFlow 1.8 (not served by any registry): queues ALTER TABLE … ADD COLUMN and runs the
// queue in migrate.
package com.raizlabs.android.dbflow.sql.migration;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.ArrayList;
import java.util.List;

public class AlterTableMigration<ModelClass extends Model> implements Migration {
    private final Class<ModelClass> table;
    private final List<String> queries = new ArrayList<String>();

    public AlterTableMigration(Class<ModelClass> table) {
        this.table = table;
    }

    public AlterTableMigration<ModelClass> addColumn(Class<?> type, String name) {
        String sqlType = type == String.class ? "TEXT" : (type == Double.class || type == Float.class ? "REAL" : "INTEGER");
        queries.add("ALTER TABLE " + new QueryBuilder().appendQuoted(FlowManager.getTableName(table)).getQuery()
                + " ADD COLUMN " + new QueryBuilder().appendQuoted(name).getQuery() + " " + sqlType);
        return this;
    }

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void migrate(SQLiteDatabase database) {
        for (String query : queries) {
            database.execSQL(query);
        }
    }

    @Override
    public void onPostMigrate() {
    }
}
