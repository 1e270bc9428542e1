package me.dalnevan.frameworks.dbflow;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.TransactionManager;
import com.raizlabs.android.dbflow.sql.SqlUtils;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class ModelUtils {

    /**
     * bulk insert inside a transaction.
     *
     * @param table the DBFlow {@link com.raizlabs.android.dbflow.annotation.Table} class, should be the class annotated by {@link com.raizlabs.android.dbflow.annotation.Table}
     * @param models models will be inserted
     * @param <TableClass> DBFlow table class
     */
    public static <TableClass extends Model> void transactBulkInsert(final Class<TableClass> table, final List<TableClass> models) {
        // Only the transaction runs on this database; bulkInsert fetches the same database again
        // for its inserts.
        SQLiteDatabase database =FlowManager.getDatabaseForTable(table).getWritableDatabase();

        TransactionManager.transact(database, new Runnable() {
            @Override
            public void run() {
                bulkInsert(table, models);
            }
        });

        // One notification for the whole batch, sent after the transaction rather than once per
        // row.
        SqlUtils.notifyModelChanged(table,BaseModel.Action.INSERT);
    }

    /**
     * bulk insert.
     *
     * @param table the DBFlow {@link com.raizlabs.android.dbflow.annotation.Table} class, should be the class annotated by {@link com.raizlabs.android.dbflow.annotation.Table}
     * @param models models will be inserted
     * @param <TableClass> DBFlow table class
     */
    public static <TableClass extends Model> void bulkInsert(Class<TableClass> table, List<TableClass> models) {
        if (models != null) {
            ContentValues[] contentValues = new ContentValues[models.size()];
            ModelAdapter<TableClass> adapter = FlowManager.getModelAdapter(table);

            SQLiteDatabase database =FlowManager.getDatabaseForTable(table).getWritableDatabase();

            // Each model gets a fresh ContentValues, so no column values carry over from the
            // previous row.
            for (int i = 0; i < contentValues.length; i++) {
                contentValues[i] = new ContentValues();
                adapter.bindToContentValues(contentValues[i], models.get(i));

                database.insert(FlowManager.getTableName(table), null, contentValues[i]);
            }
        }
    }

    /**
     * clear and bulk insert inside a transaction
     *
     * @param table the DBFlow {@link com.raizlabs.android.dbflow.annotation.Table} class, should be the class annotated by {@link com.raizlabs.android.dbflow.annotation.Table}
     * @param models models will be inserted
     * @param conditions delete conditions
     * @param <TableClass> DBFlow table class
     */
    public static <TableClass extends Model> void clearAndBulkInsert(final Class<TableClass> table, final List<TableClass> models, final Condition... conditions) {
        SQLiteDatabase database =FlowManager.getDatabaseForTable(table).getWritableDatabase();

        // The delete and the inserts share one transaction.
        TransactionManager.transact(database, new Runnable() {
            @Override
            public void run() {
                // clear first
                new Delete().from(table).where(conditions).query();

                // then insert
                bulkInsert(table, models);
            }
        });

        // CHANGE rather than INSERT, because rows were both removed and added.
        SqlUtils.notifyModelChanged(table,BaseModel.Action.CHANGE);
    }
}
