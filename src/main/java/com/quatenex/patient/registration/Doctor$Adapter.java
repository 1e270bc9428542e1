/*
 * Maps Doctor objects to and from the SQLite table `Doctor` for DBFlow. It supplies the table's
 * creation and insert SQL, binds a model's fields to a compiled insert statement or to
 * ContentValues, fills a model from a Cursor row, and builds id-based WHERE clauses used for
 * existence checks and caching. Column names come from Doctor$Table, so the ContentValues keys,
 * the cursor lookups and the id conditions all rest on that one list. The DateTime and boolean
 * fields pass through the type converters DBFlow holds for those classes in both directions, so a
 * value bound here reads back through the same converter in loadFromCursor. The askcount and
 * hascount fields of Doctor have no column and are neither written nor read here.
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

final public class Doctor$Adapter extends ModelAdapter<Doctor> {
    @Override
    public Class<Doctor> getModelClass() {
        return Doctor.class;
    }

    @Override
    public String getTableName() {
        return Doctor$Table.TABLE_NAME;
    }

    /**
     * Returns the precompiled insert query statement to insert into this table.
     */
    @Override
    protected final String getInsertStatementQuery() {
        // Lists the 22 columns in the order their placeholders are bound in bindToStatement:
        // position 1 is ID, 8 is RECOMMEND_INDEX, 12 is ADDTIME and 22 is TOTALFEE. These
        // upper-case names still match the lower-case columns of getCreationQuery because SQLite
        // compares identifiers without regard to case. A plain INSERT with an id already in the
        // table fails on the primary key rather than replacing the row.
        return "INSERT INTO `Doctor` (`ID`, `NAME`, `TRUENAME`, `PROFESSIONAL_TITLE`, `SPECIALTY`, `KESHI`, " +
                "`INTRODUCTION`, `RECOMMEND_INDEX`, `AVATAR_URL`, `ANSWERED_CNT`, `CONSULT_CNT`, `ADDTIME`, " +
                "`ISONLINE`, `HXID`, `HXPASS`, `FOLLOW`, `HOSPITAL`, `ORDERS`, `STARTS`, `FEE`, `FEEBI`, `TOTALFEE`) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Binds the model's fields to the sql binary statement
     *
     * @param sqLiteStatement The sql binary statement to insert
     * @param model           The model to bind. Note, do not cross-share statements across
     *                        multiple BindToStatements
     */
    @Override
    public void bindToStatement(SQLiteStatement sqLiteStatement, Doctor model) {
        // Each index is a 1-based placeholder position and must stay in step with the column order
        // of getInsertStatementQuery; moving a column there without renumbering here stores values
        // in the wrong columns. Object fields get bindNull when null so the column holds SQL NULL,
        // while primitive fields are always bound directly.
        sqLiteStatement.bindLong(1, model.getId());
        if (model.getName() != null) {
            sqLiteStatement.bindString(2, model.getName());
        } else {
            sqLiteStatement.bindNull(2);
        }
        if (model.truename != null) {
            sqLiteStatement.bindString(3, model.truename);
        } else {
            sqLiteStatement.bindNull(3);
        }
        if (model.getProfessional_title() != null) {
            sqLiteStatement.bindString(4, model.getProfessional_title());
        } else {
            sqLiteStatement.bindNull(4);
        }
        if (model.getSpecialty() != null) {
            sqLiteStatement.bindString(5, model.getSpecialty());
        } else {
            sqLiteStatement.bindNull(5);
        }
        if (model.getKeshi() != null) {
            sqLiteStatement.bindString(6, model.getKeshi());
        } else {
            sqLiteStatement.bindNull(6);
        }
        if (model.getIntroduction() != null) {
            sqLiteStatement.bindString(7, model.getIntroduction());
        } else {
            sqLiteStatement.bindNull(7);
        }
        sqLiteStatement.bindLong(8, model.getRecommend_index());
        if (model.getAvatarUrl() != null) {
            sqLiteStatement.bindString(9, model.getAvatarUrl());
        } else {
            sqLiteStatement.bindNull(9);
        }
        sqLiteStatement.bindLong(10, model.getAnswered_cnt());
        sqLiteStatement.bindLong(11, model.getConsult_cnt());
        if (model.getAddtime() != null) {
            // Only a non-null addtime goes through the DateTime converter, and its result is cast
            // to Long, so that converter must yield a Long for bindLong to accept it.
            sqLiteStatement.bindLong(12, (Long) FlowManager.getTypeConverterForClass(
                    DateTime.class).getDBValue(model.getAddtime()));
        } else {
            sqLiteStatement.bindNull(12);
        }
        // SQLite has no boolean type, so isonline, and follow below, go through the Boolean
        // converter and are bound as the Integer it returns.
        sqLiteStatement.bindLong(13, (Integer) FlowManager.getTypeConverterForClass(
                Boolean.class).getDBValue(model.isonline()));
        if (model.getHxid() != null) {
            sqLiteStatement.bindString(14, model.getHxid());
        } else {
            sqLiteStatement.bindNull(14);
        }
        if (model.getHxpass() != null) {
            sqLiteStatement.bindString(15, model.getHxpass());
        } else {
            sqLiteStatement.bindNull(15);
        }
        sqLiteStatement.bindLong(16, (Integer) FlowManager.getTypeConverterForClass(
                Boolean.class).getDBValue(model.isFollow()));
        if (model.getHospital() != null) {
            sqLiteStatement.bindString(17, model.getHospital());
        } else {
            sqLiteStatement.bindNull(17);
        }
        sqLiteStatement.bindLong(18, model.getOrders());
        sqLiteStatement.bindLong(19, model.getStarts());
        // The float fees widen to double for bindDouble and land in the REAL columns.
        sqLiteStatement.bindDouble(20, model.getFee());
        sqLiteStatement.bindDouble(21, model.getFeebi());
        sqLiteStatement.bindDouble(22, model.getTotalfee());
    }

    /**
     * Puts the same 22 columns as bindToStatement under the lower-case keys of Doctor$Table;
     * ContentValues stores a null String as a NULL value, so the text columns need no null checks
     * here.
     */
    @Override
    public void bindToContentValues(ContentValues contentValues, Doctor model) {
        contentValues.put(Doctor$Table.ID, model.getId());
        contentValues.put(Doctor$Table.NAME, model.getName());
        contentValues.put(Doctor$Table.TRUENAME, model.truename);
        contentValues.put(Doctor$Table.PROFESSIONAL_TITLE, model.getProfessional_title());
        contentValues.put(Doctor$Table.SPECIALTY, model.getSpecialty());
        contentValues.put(Doctor$Table.KESHI, model.getKeshi());
        contentValues.put(Doctor$Table.INTRODUCTION, model.getIntroduction());
        contentValues.put(Doctor$Table.RECOMMEND_INDEX, model.getRecommend_index());
        contentValues.put(Doctor$Table.AVATAR_URL, model.getAvatarUrl());
        contentValues.put(Doctor$Table.ANSWERED_CNT, model.getAnswered_cnt());
        contentValues.put(Doctor$Table.CONSULT_CNT, model.getConsult_cnt());
        contentValues.put(Doctor$Table.ADDTIME, (Long) FlowManager.getTypeConverterForClass(
                DateTime.class).getDBValue(model.getAddtime()));
        contentValues.put(Doctor$Table.ISONLINE, (Integer) FlowManager.getTypeConverterForClass(
                Boolean.class).getDBValue(model.isonline()));
        contentValues.put(Doctor$Table.HXID, model.getHxid());
        contentValues.put(Doctor$Table.HXPASS, model.getHxpass());
        contentValues.put(Doctor$Table.FOLLOW, (Integer) FlowManager.getTypeConverterForClass(
                Boolean.class).getDBValue(model.isFollow()));
        contentValues.put(Doctor$Table.HOSPITAL, model.getHospital());
        contentValues.put(Doctor$Table.ORDERS, model.getOrders());
        contentValues.put(Doctor$Table.STARTS, model.getStarts());
        contentValues.put(Doctor$Table.FEE, model.getFee());
        contentValues.put(Doctor$Table.FEEBI, model.getFeebi());
        contentValues.put(Doctor$Table.TOTALFEE, model.getTotalfee());
    }

    @Override
    public boolean exists(Doctor model) {

        // Runs a SELECT with the primary-key condition and reports whether any row came back. Only
        // the id is compared, so a model whose other fields differ from the stored row still
        // counts as existing.
        return new Select().from(Doctor.class).where(getPrimaryModelWhere(model))
                .hasData();
    }

    @Override
    public void loadFromCursor(Cursor cursor, Doctor model) {
        // getColumnIndex returns -1 when the cursor lacks a column, so each field is set only if
        // its column was selected; a query that projects only id and name leaves every other field
        // of model at its earlier value. Text columns turn SQL NULL into a null field, while
        // numeric columns are read directly.
        int index = cursor.getColumnIndex(Doctor$Table.ID);
        if (index != -1) {
            model.setId(cursor.getLong(index));
        }

        index = cursor.getColumnIndex(Doctor$Table.NAME);
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.setName(null);
            } else {
                model.setName(cursor.getString(index));
            }
        }

        index = cursor.getColumnIndex(Doctor$Table.TRUENAME);
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.truename = null;
            } else {
                model.truename = cursor.getString(index);
            }
        }

        index = cursor.getColumnIndex(Doctor$Table.PROFESSIONAL_TITLE);
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.setProfessional_title(null);
            } else {
                model.setProfessional_title(cursor.getString(index));
            }
        }

        index = cursor.getColumnIndex(Doctor$Table.SPECIALTY);
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.setSpecialty(null);
            } else {
                model.setSpecialty(cursor.getString(index));
            }
        }

        index = cursor.getColumnIndex(Doctor$Table.KESHI);
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.setKeshi(null);
            } else {
                model.setKeshi(cursor.getString(index));
            }
        }

        index = cursor.getColumnIndex(Doctor$Table.INTRODUCTION);
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.setIntroduction(null);
            } else {
                model.setIntroduction(cursor.getString(index));
            }
        }

        index = cursor.getColumnIndex(Doctor$Table.RECOMMEND_INDEX);
        if (index != -1) {
            model.setRecommend_index(cursor.getInt(index));
        }

        index = cursor.getColumnIndex(Doctor$Table.AVATAR_URL);
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.setAvatarUrl(null);
            } else {
                model.setAvatarUrl(cursor.getString(index));
            }
        }

        index = cursor.getColumnIndex(Doctor$Table.ANSWERED_CNT);
        if (index != -1) {
            model.setAnswered_cnt(cursor.getInt(index));
        }

        index = cursor.getColumnIndex(Doctor$Table.CONSULT_CNT);
        if (index != -1) {
            model.setConsult_cnt(cursor.getInt(index));
        }

        index = cursor.getColumnIndex(Doctor$Table.ADDTIME);
        if (index != -1) {
            if (cursor.isNull(index)) {
                // A NULL addtime is still handed to the converter, as null, rather than set
                // directly; otherwise the stored long goes back through the same converter used on
                // insert.
                model.setAddtime((DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue
                        (null));
            } else {
                model.setAddtime((DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue
                        (cursor.getLong(index)));
            }
        }

        index = cursor.getColumnIndex(Doctor$Table.ISONLINE);
        if (index != -1) {
            // The stored Integer is turned back into a boolean by the Boolean converter, the
            // reverse of the binding in bindToStatement.
            model.setIsonline((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue
                    (cursor.getInt(index)));
        }

        index = cursor.getColumnIndex(Doctor$Table.HXID);
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.setHxid(null);
            } else {
                model.setHxid(cursor.getString(index));
            }
        }

        index = cursor.getColumnIndex(Doctor$Table.HXPASS);
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.setHxpass(null);
            } else {
                model.setHxpass(cursor.getString(index));
            }
        }

        index = cursor.getColumnIndex(Doctor$Table.FOLLOW);
        if (index != -1) {
            model.setFollow((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue
                    (cursor.getInt(index)));
        }

        index = cursor.getColumnIndex(Doctor$Table.HOSPITAL);
        if (index != -1) {
            if (cursor.isNull(index)) {
                model.setHospital(null);
            } else {
                model.setHospital(cursor.getString(index));
            }
        }

        index = cursor.getColumnIndex(Doctor$Table.ORDERS);
        if (index != -1) {
            model.setOrders(cursor.getInt(index));
        }

        index = cursor.getColumnIndex(Doctor$Table.STARTS);
        if (index != -1) {
            model.setStarts(cursor.getInt(index));
        }

        index = cursor.getColumnIndex(Doctor$Table.FEE);
        if (index != -1) {
            // getFloat narrows the REAL value back to the model's float field.
            model.setFee(cursor.getFloat(index));
        }

        index = cursor.getColumnIndex(Doctor$Table.FEEBI);
        if (index != -1) {
            model.setFeebi(cursor.getFloat(index));
        }

        index = cursor.getColumnIndex(Doctor$Table.TOTALFEE);
        if (index != -1) {
            model.setTotalfee(cursor.getFloat(index));
        }

    }

    /**
     * The id serves as the key under which DBFlow caches this model, paired with the id column
     * named in getCachingColumnName.
     */
    @Override
    public long getCachingId(Doctor model) {
        return model.getId();
    }

    @Override
    public String getCachingColumnName() {
        return Doctor$Table.ID;
    }

    @Override
    public ConditionQueryBuilder<Doctor> getPrimaryModelWhere(Doctor o) {
        // Builds `id = <model id>` for this model. exists relies on it, so it must name the same
        // column as the PRIMARY KEY in getCreationQuery.
        return new ConditionQueryBuilder<Doctor>(Doctor.class, Condition
                .column(Doctor$Table.ID).is(o.getId()));

    }

    @Override
    public ConditionQueryBuilder<Doctor> createPrimaryModelWhere() {
        // Same condition as getPrimaryModelWhere, but with the literal "?" in place of a concrete
        // id, so it is not tied to any model.
        return new ConditionQueryBuilder<Doctor>(Doctor.class, Condition
                .column(Doctor$Table.ID).is("?"));

    }

    @Override
    public String getCreationQuery() {
        // Creates the table only when it is absent, so editing this schema does not alter a table
        // that already exists. Booleans and addtime are stored as INTEGER and the fees as REAL,
        // matching the bind calls above.
        return "CREATE TABLE IF NOT EXISTS `Doctor`(`id` INTEGER, `name` TEXT, `truename` " +
                "TEXT, `professional_title` TEXT, `specialty` TEXT, `keshi` TEXT, " +
                "`introduction` TEXT, `recommend_index` INTEGER, `avatar_url` TEXT, " +
                "`answered_cnt` INTEGER, `consult_cnt` INTEGER, `addtime` INTEGER, " +
                "`isonline` INTEGER, `hxid` TEXT, `hxpass` TEXT, `follow` INTEGER, " +
                "`hospital` TEXT, `orders` INTEGER, `starts` INTEGER, `fee` REAL, " +
                "`feebi` REAL, `totalfee` REAL, PRIMARY KEY(`id`));";
    }

    @Override
    public final Doctor newInstance() {
        // Gives DBFlow an empty Doctor to fill through loadFromCursor, using Doctor's no-argument
        // constructor.
        return new Doctor();
    }
}
