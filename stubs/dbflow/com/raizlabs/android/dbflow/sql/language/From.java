// Stand-in for DBFlow 1.8 (not served by any registry): the table part of a SELECT or DELETE.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.list.FlowTableList;
import com.raizlabs.android.dbflow.sql.ModelQueriable;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

public class From<ModelClass extends Model> implements ModelQueriable<ModelClass> {
    final Class<ModelClass> table;
    /** "SELECT …", or null for a DELETE. */
    final String select;

    From(Class<ModelClass> table, String select) {
        this.table = table;
        this.select = select;
    }

    public Where<ModelClass> where() {
        return where(new ConditionQueryBuilder<ModelClass>(table));
    }

    public Where<ModelClass> where(ConditionQueryBuilder<ModelClass> conditions) {
        return new Where<ModelClass>(this, conditions);
    }

    public Where<ModelClass> where(Condition... conditions) {
        return where(new ConditionQueryBuilder<ModelClass>(table, conditions));
    }

    @Override
    public List<ModelClass> queryList() {
        return where().queryList();
    }

    @Override
    public Class<ModelClass> getTable() {
        return table;
    }

    @Override
    public FlowTableList<ModelClass> queryTableList() {
        return where().queryTableList();
    }

    @Override
    public ModelClass querySingle() {
        return where().querySingle();
    }

    @Override
    public Cursor query() {
        return where().query();
    }
}
