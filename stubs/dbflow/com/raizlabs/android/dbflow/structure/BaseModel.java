// Stand-in for DBFlow 1.8 (not served by any registry): a model that stores itself through its
// table's ModelAdapter. Creating one touches no database.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;

@SuppressWarnings("unchecked")
public abstract class BaseModel implements Model {

    public enum Action {SAVE, INSERT, UPDATE, DELETE, CHANGE}

    public BaseModel() {
    }

    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    /**
     * Like update, insert and delete here, this ignores the async argument and writes at once on
     * the calling thread, whereas DBFlow hands the work to its transaction queue when async is
     * true.
     */
    @Override
    public void save(boolean async) {
        if (exists()) {
            write();
        } else {
            add();
        }
        SqlUtils.notifyModelChanged(getClass(), Action.SAVE);
    }

    @Override
    public void delete(boolean async) {
        ConditionQueryBuilder<BaseModel> where = adapter().getPrimaryModelWhere(this);
        FlowManager.getDatabaseForTable(getClass()).getWritableDatabase()
                .delete(adapter().getTableName(), where.getQuery(), where.getArgs());
        SqlUtils.notifyModelChanged(getClass(), Action.DELETE);
    }

    @Override
    public void update(boolean async) {
        write();
        SqlUtils.notifyModelChanged(getClass(), Action.UPDATE);
    }

    @Override
    public void insert(boolean async) {
        add();
        SqlUtils.notifyModelChanged(getClass(), Action.INSERT);
    }

    @Override
    public boolean exists() {
        return adapter().exists(this);
    }

    private void add() {
        SQLiteStatement statement = FlowManager.getDatabaseForTable(getClass()).getWritableDatabase()
                .compileStatement(adapter().getInsertStatementQuery());
        try {
            adapter().bindToStatement(statement, this);
            statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    private void write() {
        ContentValues values = new ContentValues();
        adapter().bindToContentValues(values, this);
        ConditionQueryBuilder<BaseModel> where = adapter().getPrimaryModelWhere(this);
        FlowManager.getDatabaseForTable(getClass()).getWritableDatabase()
                .update(adapter().getTableName(), values, where.getQuery(), where.getArgs());
    }
}
