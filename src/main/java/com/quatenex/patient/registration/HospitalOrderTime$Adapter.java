/*
 * Persists HospitalOrderTime models in their own table and links each row to a Hospital through a
 * hospitalid foreign key. Saving an order time first saves its attached hospital, then stores that
 * hospital's id in the hospitalid column. Loading reverses this with a second query that fetches
 * the Hospital whose id matches. The ordertime DateTime and the orderable boolean pass through
 * FlowManager's type converters and are stored as a Long and an Integer.
 */
package com.quatenex.patient.registration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.joda.time.DateTime;

public final class HospitalOrderTime$Adapter extends ModelAdapter<HospitalOrderTime> {

    public HospitalOrderTime$Adapter() {

    }

    @Override
    public Class<HospitalOrderTime> getModelClass() {
        return HospitalOrderTime.class;
    }

    @Override
    public String getTableName() {
        return HospitalOrderTime$Table.TABLE_NAME;
    }


    @Override
    protected final String getInsertStatementQuery() {
        // Bind indexes follow this column order: 1 is id, 2 is ordertime, 3 is orderable and 4 is
        // hospitalid.
        return "INSERT INTO `HospitalOrderTime` (`ID`, `ORDERTIME`, `ORDERABLE`, `hospitalid`) VALUES (?, ?, ?, ?)";
    }

    @Override
    public void bindToStatement(SQLiteStatement sqLiteStatement, HospitalOrderTime model) {
        sqLiteStatement.bindLong(1, model.id);
        if (model.ordertime != null) {
            sqLiteStatement.bindLong(2, ((Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(model.ordertime)));
        } else {
            sqLiteStatement.bindNull(2);
        }
        // The primitive orderable is boxed and turned into the Integer the Boolean converter
        // yields, so it is bound without a null check.
        sqLiteStatement.bindLong(3, ((Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.orderable)));
        if (model.hospital != null) {
            // The hospital is saved before its id is bound, so the referenced row is written
            // together with this one and the foreign key has a row to point at.
            model.hospital.save(false);
            // With a hospital attached, this branch binds its id. Column 4 is NULL only when
            // hospital itself is null.
            if (Long.valueOf(model.hospital.id) != null) {
                sqLiteStatement.bindLong(4, Long.valueOf(model.hospital.id));
            } else {
                sqLiteStatement.bindNull(4);
            }
        } else {
            sqLiteStatement.bindNull(4);
        }
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, HospitalOrderTime model) {
        contentValues.put(HospitalOrderTime$Table.ID, model.id);
        contentValues.put(HospitalOrderTime$Table.ORDERTIME, ((Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(model.ordertime)));
        contentValues.put(HospitalOrderTime$Table.ORDERABLE, ((Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.orderable)));
        if (model.hospital != null) {
            // Same save-then-reference order as bindToStatement. A missing hospital is written as
            // an explicit NULL, so the column is cleared rather than left out of the values.
            model.hospital.save(false);
            contentValues.put(HospitalOrderTime$Table.HOSPITAL_HOSPITALID, Long.valueOf(model.hospital.id));
        } else {
            contentValues.putNull(HospitalOrderTime$Table.HOSPITAL_HOSPITALID);
        }
    }


    @Override
    public boolean exists(HospitalOrderTime model) {
        return new Select().from(HospitalOrderTime.class).where(getPrimaryModelWhere(model)).hasData();
    }

    @Override
    public void loadFromCursor(Cursor cursor, HospitalOrderTime model) {
        int index_ID = cursor.getColumnIndex(HospitalOrderTime$Table.ID);
        if (index_ID != -1) {
            model.id = cursor.getLong(index_ID);
        }

        int index_ORDERTIME = cursor.getColumnIndex(HospitalOrderTime$Table.ORDERTIME);
        if (index_ORDERTIME != -1) {
            if (cursor.isNull(index_ORDERTIME)) {
                model.ordertime = ((DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(null));
            } else {
                model.ordertime = ((DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(cursor.getLong(index_ORDERTIME)));
            }
        }

        int index_ORDERABLE = cursor.getColumnIndex(HospitalOrderTime$Table.ORDERABLE);
        if (index_ORDERABLE != -1) {
            // There is no NULL check here: the stored integer always goes through the Boolean
            // converter into the primitive field.
            model.orderable = ((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_ORDERABLE)));
        }

        int index_hospitalid = cursor.getColumnIndex(HospitalOrderTime$Table.HOSPITAL_HOSPITALID);
        if (index_hospitalid != -1) {
            // A NULL hospitalid leaves model.hospital unchanged. Otherwise a separate SELECT on
            // the Hospital table loads the row whose id equals the stored value, so each loaded
            // order time that has a hospital costs one extra query.
            if (!cursor.isNull(index_hospitalid)) {
                model.hospital = (Hospital) new Select()
                        .from(Hospital.class)
                        .where()
                        .and(Condition.column("id").is(cursor.getLong(index_hospitalid)))
                        .querySingle();
            }
        }
    }

    @Override
    public long getCachingId(HospitalOrderTime model) {
        return model.id;
    }

    @Override
    public String getCachingColumnName() {
        return HospitalOrderTime$Table.ID;
    }

    @Override
    public ConditionQueryBuilder<HospitalOrderTime> getPrimaryModelWhere(HospitalOrderTime model) {
        // The primary condition is id = model.id, as used by exists above.
        return new ConditionQueryBuilder<HospitalOrderTime>(HospitalOrderTime.class, Condition.column(HospitalOrderTime$Table.ID
        ).is(model.id));
    }

    @Override
    public ConditionQueryBuilder<HospitalOrderTime> createPrimaryModelWhere() {
        return new ConditionQueryBuilder<HospitalOrderTime>(HospitalOrderTime.class, Condition.column(HospitalOrderTime$Table.ID
        ).is("?"));
    }

    @Override
    public String getCreationQuery() {
        // String.format fills %1s with Hospital's table name from FlowManager, so the foreign key
        // follows whatever name that table is registered under. NO ACTION means updating or
        // deleting a hospital does not cascade into these rows.
        return String.format("CREATE TABLE IF NOT EXISTS `HospitalOrderTime`(`id` INTEGER, `ordertime` INTEGER, `orderable` INTEGER,  `hospitalid` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`hospitalid`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );", FlowManager.getTableName(Hospital.class));
    }

    @Override
    public final HospitalOrderTime newInstance() {
        return new HospitalOrderTime();
    }
}
