/*
 * Maps HospitalNearBy models to and from rows of the HospitalNearBy SQLite table for DBFlow's
 * ModelAdapter machinery. Writes go through either a compiled INSERT, filled by position in
 * bindToStatement, or a ContentValues map keyed by the HospitalNearBy$Table column names. Reads go
 * through loadFromCursor. The id column is the primary key and also the cache key, and each lookup
 * condition here is built from it. DateTime and LatLng fields are not stored directly: they pass
 * through the type converters registered with FlowManager and are written as a Long and a String.
 */
package com.quatenex.patient.registration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.baidu.mapapi.model.LatLng;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.joda.time.DateTime;

public final class HospitalNearBy$Adapter extends ModelAdapter<HospitalNearBy> {

    public HospitalNearBy$Adapter() {

    }

    @Override
    public Class<HospitalNearBy> getModelClass() {
        return HospitalNearBy.class;
    }

    @Override
    public String getTableName() {
        return HospitalNearBy$Table.TABLE_NAME;
    }


    /**
     * The column order here fixes the bind indexes used in bindToStatement: ID is 1, NAME is 2,
     * and so on up to STARTS at 16, so adding or moving a column means renumbering every bind
     * after it. The upper-case names still match the lower-case columns of the CREATE statement
     * because SQLite compares identifiers without regard to case.
     */
    @Override
    protected final String getInsertStatementQuery() {
        return "INSERT INTO `HospitalNearBy` (`ID`, `NAME`, `GRADE`, `ADDRESS`, `WEBSITE`, `ANNOUNCEMENT`, `INTRODUCTION`, `PHONE`, `RECOMMEND_INDEX`, `ADDTIME`, `STATUS`, `POSITION`, `REGION`, `THUMB_URL`, `ORDERS`, `STARTS`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    @Override
    public void bindToStatement(SQLiteStatement sqLiteStatement, HospitalNearBy model) {
        // The numeric fields id, recommend_index, status, orders and starts are bound as longs
        // with no check. Only object fields get a null check and an explicit bindNull, because
        // SQLiteStatement.bindString rejects null.
        sqLiteStatement.bindLong(1, model.id);
        if (model.name != null) {
            sqLiteStatement.bindString(2, model.name);
        } else {
            sqLiteStatement.bindNull(2);
        }
        if (model.grade != null) {
            sqLiteStatement.bindString(3, model.grade);
        } else {
            sqLiteStatement.bindNull(3);
        }
        if (model.address != null) {
            sqLiteStatement.bindString(4, model.address);
        } else {
            sqLiteStatement.bindNull(4);
        }
        if (model.website != null) {
            sqLiteStatement.bindString(5, model.website);
        } else {
            sqLiteStatement.bindNull(5);
        }
        if (model.announcement != null) {
            sqLiteStatement.bindString(6, model.announcement);
        } else {
            sqLiteStatement.bindNull(6);
        }
        if (model.introduction != null) {
            sqLiteStatement.bindString(7, model.introduction);
        } else {
            sqLiteStatement.bindNull(7);
        }
        if (model.phone != null) {
            sqLiteStatement.bindString(8, model.phone);
        } else {
            sqLiteStatement.bindNull(8);
        }
        sqLiteStatement.bindLong(9, model.recommend_index);
        // The DateTime converter's database value is cast to Long, so addtime is kept in an
        // INTEGER column. A null addtime becomes SQL NULL instead of being passed to the
        // converter.
        if (model.addtime != null) {
            sqLiteStatement.bindLong(10, ((Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(model.addtime)));
        } else {
            sqLiteStatement.bindNull(10);
        }
        sqLiteStatement.bindLong(11, model.status);
        if (model.position != null) {
            // Position is stored as TEXT: the LatLng converter's database value is cast to String
            // before binding.
            sqLiteStatement.bindString(12, (String) FlowManager.getTypeConverterForClass(LatLng.class).getDBValue(model.position));
        } else {
            sqLiteStatement.bindNull(12);
        }
        if (model.region != null) {
            sqLiteStatement.bindString(13, model.region);
        } else {
            sqLiteStatement.bindNull(13);
        }
        if (model.thumb_url != null) {
            sqLiteStatement.bindString(14, model.thumb_url);
        } else {
            sqLiteStatement.bindNull(14);
        }
        sqLiteStatement.bindLong(15, model.orders);
        sqLiteStatement.bindLong(16, model.starts);
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, HospitalNearBy model) {
        // Keys are the lower-case column names from HospitalNearBy$Table, matching the CREATE
        // statement. Unlike bindToStatement, the plain fields are put without null checks, and
        // ContentValues records a null as a NULL for that column.
        contentValues.put(HospitalNearBy$Table.ID, model.id);
        contentValues.put(HospitalNearBy$Table.NAME, model.name);
        contentValues.put(HospitalNearBy$Table.GRADE, model.grade);
        contentValues.put(HospitalNearBy$Table.ADDRESS, model.address);
        contentValues.put(HospitalNearBy$Table.WEBSITE, model.website);
        contentValues.put(HospitalNearBy$Table.ANNOUNCEMENT, model.announcement);
        contentValues.put(HospitalNearBy$Table.INTRODUCTION, model.introduction);
        contentValues.put(HospitalNearBy$Table.PHONE, model.phone);
        contentValues.put(HospitalNearBy$Table.RECOMMEND_INDEX, model.recommend_index);
        contentValues.put(HospitalNearBy$Table.ADDTIME, ((Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(model.addtime)));
        contentValues.put(HospitalNearBy$Table.STATUS, model.status);
        contentValues.put(HospitalNearBy$Table.POSITION, (String) FlowManager.getTypeConverterForClass(LatLng.class).getDBValue(model.position));
        contentValues.put(HospitalNearBy$Table.REGION, model.region);
        contentValues.put(HospitalNearBy$Table.THUMB_URL, model.thumb_url);
        contentValues.put(HospitalNearBy$Table.ORDERS, model.orders);
        contentValues.put(HospitalNearBy$Table.STARTS, model.starts);
    }


    @Override
    public boolean exists(HospitalNearBy model) {
        // Runs a SELECT limited to the row whose id equals model.id and reports whether any row
        // came back. A model whose id is still 0 matches only a stored row with id 0.
        return new Select().from(HospitalNearBy.class).where(getPrimaryModelWhere(model)).hasData();
    }

    @Override
    public void loadFromCursor(Cursor cursor, HospitalNearBy model) {
        // Each column is found by name. An index of -1 means the cursor's projection lacks that
        // column, and the field then keeps the value the model already held. For example, a
        // projection of only id and name updates just those two fields.
        int index_ID = cursor.getColumnIndex(HospitalNearBy$Table.ID);
        if (index_ID != -1) {
            model.id = cursor.getLong(index_ID);
        }

        int index_NAME = cursor.getColumnIndex(HospitalNearBy$Table.NAME);
        if (index_NAME != -1) {
            // A SQL NULL in a text column becomes a null field, mirroring the bindNull calls on
            // the write side.
            if (cursor.isNull(index_NAME)) {
                model.name = null;
            } else {
                model.name = cursor.getString(index_NAME);
            }
        }

        int index_GRADE = cursor.getColumnIndex(HospitalNearBy$Table.GRADE);
        if (index_GRADE != -1) {
            if (cursor.isNull(index_GRADE)) {
                model.grade = null;
            } else {
                model.grade = cursor.getString(index_GRADE);
            }
        }

        int index_ADDRESS = cursor.getColumnIndex(HospitalNearBy$Table.ADDRESS);
        if (index_ADDRESS != -1) {
            if (cursor.isNull(index_ADDRESS)) {
                model.address = null;
            } else {
                model.address = cursor.getString(index_ADDRESS);
            }
        }

        int index_WEBSITE = cursor.getColumnIndex(HospitalNearBy$Table.WEBSITE);
        if (index_WEBSITE != -1) {
            if (cursor.isNull(index_WEBSITE)) {
                model.website = null;
            } else {
                model.website = cursor.getString(index_WEBSITE);
            }
        }

        int index_ANNOUNCEMENT = cursor.getColumnIndex(HospitalNearBy$Table.ANNOUNCEMENT);
        if (index_ANNOUNCEMENT != -1) {
            if (cursor.isNull(index_ANNOUNCEMENT)) {
                model.announcement = null;
            } else {
                model.announcement = cursor.getString(index_ANNOUNCEMENT);
            }
        }

        int index_INTRODUCTION = cursor.getColumnIndex(HospitalNearBy$Table.INTRODUCTION);
        if (index_INTRODUCTION != -1) {
            if (cursor.isNull(index_INTRODUCTION)) {
                model.introduction = null;
            } else {
                model.introduction = cursor.getString(index_INTRODUCTION);
            }
        }

        int index_PHONE = cursor.getColumnIndex(HospitalNearBy$Table.PHONE);
        if (index_PHONE != -1) {
            if (cursor.isNull(index_PHONE)) {
                model.phone = null;
            } else {
                model.phone = cursor.getString(index_PHONE);
            }
        }

        int index_RECOMMEND_INDEX = cursor.getColumnIndex(HospitalNearBy$Table.RECOMMEND_INDEX);
        if (index_RECOMMEND_INDEX != -1) {
            // Integer columns are read without a null check and go straight into primitive fields.
            model.recommend_index = cursor.getInt(index_RECOMMEND_INDEX);
        }

        int index_ADDTIME = cursor.getColumnIndex(HospitalNearBy$Table.ADDTIME);
        if (index_ADDTIME != -1) {
            if (cursor.isNull(index_ADDTIME)) {
                // For a NULL addtime the converter is still called, with a null argument, so the
                // field gets whatever the converter returns for null instead of being set to null
                // here.
                model.addtime = ((DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(null));
            } else {
                // A stored value is read as a long, the same type bindToStatement wrote, and
                // handed to the DateTime converter to rebuild the field.
                model.addtime = ((DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(cursor.getLong(index_ADDTIME)));
            }
        }

        int index_STATUS = cursor.getColumnIndex(HospitalNearBy$Table.STATUS);
        if (index_STATUS != -1) {
            model.status = cursor.getInt(index_STATUS);
        }

        int index_POSITION = cursor.getColumnIndex(HospitalNearBy$Table.POSITION);
        if (index_POSITION != -1) {
            if (cursor.isNull(index_POSITION)) {
                model.position = ((LatLng) FlowManager.getTypeConverterForClass(LatLng.class).getModelValue(null));
            } else {
                // The position text is turned back into a LatLng by the same converter that
                // produced it on write.
                model.position = ((LatLng) FlowManager.getTypeConverterForClass(LatLng.class).getModelValue(cursor.getString(index_POSITION)));
            }
        }

        int index_REGION = cursor.getColumnIndex(HospitalNearBy$Table.REGION);
        if (index_REGION != -1) {
            if (cursor.isNull(index_REGION)) {
                model.region = null;
            } else {
                model.region = cursor.getString(index_REGION);
            }
        }

        int index_THUMB_URL = cursor.getColumnIndex(HospitalNearBy$Table.THUMB_URL);
        if (index_THUMB_URL != -1) {
            if (cursor.isNull(index_THUMB_URL)) {
                model.thumb_url = null;
            } else {
                model.thumb_url = cursor.getString(index_THUMB_URL);
            }
        }

        int index_ORDERS = cursor.getColumnIndex(HospitalNearBy$Table.ORDERS);
        if (index_ORDERS != -1) {
            model.orders = cursor.getInt(index_ORDERS);
        }

        int index_STARTS = cursor.getColumnIndex(HospitalNearBy$Table.STARTS);
        if (index_STARTS != -1) {
            model.starts = cursor.getInt(index_STARTS);
        }
    }

    @Override
    public long getCachingId(HospitalNearBy model) {
        // The primary-key id doubles as the cache identity, paired with the column named by
        // getCachingColumnName.
        return model.id;
    }

    @Override
    public String getCachingColumnName() {
        return HospitalNearBy$Table.ID;
    }

    @Override
    public ConditionQueryBuilder<HospitalNearBy> getPrimaryModelWhere(HospitalNearBy model) {
        // Builds the condition id = model.id, which exists above uses to find the stored row.
        return new ConditionQueryBuilder<HospitalNearBy>(HospitalNearBy.class, Condition.column(HospitalNearBy$Table.ID
        ).is(model.id));
    }

    @Override
    public ConditionQueryBuilder<HospitalNearBy> createPrimaryModelWhere() {
        // Same condition, but with a literal ? in place of a model's id, giving a template instead
        // of a lookup for one row.
        return new ConditionQueryBuilder<HospitalNearBy>(HospitalNearBy.class, Condition.column(HospitalNearBy$Table.ID
        ).is("?"));
    }

    @Override
    public String getCreationQuery() {
        // IF NOT EXISTS makes a repeated creation on an existing database a no-op. id is the only
        // primary key, and the declared types match the binds: INTEGER for the primitives and the
        // converted addtime, TEXT for the strings and the converted position.
        return "CREATE TABLE IF NOT EXISTS `HospitalNearBy`(`id` INTEGER, `name` TEXT, `grade` TEXT, `address` TEXT, `website` TEXT, `announcement` TEXT, `introduction` TEXT, `phone` TEXT, `recommend_index` INTEGER, `addtime` INTEGER, `status` INTEGER, `position` TEXT, `region` TEXT, `thumb_url` TEXT, `orders` INTEGER, `starts` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final HospitalNearBy newInstance() {
        // Returns an empty model that loadFromCursor then fills.
        return new HospitalNearBy();
    }
}
