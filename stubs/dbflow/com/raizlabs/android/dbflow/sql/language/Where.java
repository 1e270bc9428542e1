// Stand-in for DBFlow 1.8 (not served by any registry): WHERE, GROUP BY and ORDER BY of a query,
// and running it.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.list.FlowTableList;
import com.raizlabs.android.dbflow.sql.ModelQueriable;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class Where<ModelClass extends Model> implements ModelQueriable<ModelClass> {
    private final From<ModelClass> from;
    private final ConditionQueryBuilder<ModelClass> conditions;
    private String groupBy = "";
    private String orderBy = "";

    Where(From<ModelClass> from, ConditionQueryBuilder<ModelClass> conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    public Where<ModelClass> and(Condition condition) {
        conditions.and(condition);
        return this;
    }

    public Where<ModelClass> groupBy(QueryBuilder columns) {
        groupBy = " GROUP BY " + columns.getQuery();
        return this;
    }

    public Where<ModelClass> orderBy(boolean ascending, String... columns) {
        List<String> quoted = new ArrayList<String>();
        for (String column : columns) {
            quoted.add(new QueryBuilder().appendQuoted(column).getQuery());
        }
        orderBy = " ORDER BY " + TextUtils.join(", ", quoted) + (ascending ? " ASC" : " DESC");
        return this;
    }

    public Where<ModelClass> orderBy(String columns) {
        orderBy = " ORDER BY " + columns;
        return this;
    }

    private String getSql() {
        String where = conditions.getQuery();
        return (from.select == null ? "DELETE" : from.select) + " FROM " + new QueryBuilder().appendQuoted(FlowManager.getTableName(from.table)).getQuery()
                + (where.isEmpty() ? "" : " WHERE " + where) + groupBy + orderBy;
    }

    /**
     * Runs the query; a DELETE runs at once and gives null.
     */
    @Override
    public Cursor query() {
        SQLiteDatabase database = FlowManager.getDatabaseForTable(from.table).getWritableDatabase();
        if (from.select == null) {
            database.execSQL(getSql(), conditions.getArgs());
            return null;
        }
        return database.rawQuery(getSql(), conditions.getArgs());
    }

    @Override
    public List<ModelClass> queryList() {
        List<ModelClass> models = new ArrayList<ModelClass>();
        ModelAdapter<ModelClass> adapter = FlowManager.getModelAdapter(from.table);
        Cursor cursor = query();
        try {
            while (cursor.moveToNext()) {
                ModelClass model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    @Override
    public ModelClass querySingle() {
        List<ModelClass> models = queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    public boolean hasData() {
        Cursor cursor = query();
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public Class<ModelClass> getTable() {
        return from.table;
    }

    @Override
    public FlowTableList<ModelClass> queryTableList() {
        return new FlowTableList<ModelClass>(this);
    }
}
