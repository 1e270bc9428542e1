package com.quatenex.patient.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.joda.time.DateTime;

/**
 * Maps MedicalRecord to its table. id is the primary key, patient is stored as patient_id pointing
 * at the Patient table, and addtime is a long through the DateTime type converter.
 */
public final class MedicalRecord$Adapter extends ModelAdapter<MedicalRecord> {

    @Override
    public Class<MedicalRecord> getModelClass() {
        return MedicalRecord.class;
    }

    /**
     * Creates a {@link com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder} with the {@link Condition} for a MedicalRecord that uses
     * the primary keys only and checks the values via SQL wildcards.
     *
     * @return The {@link com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder} with {@link Condition}.
     */
    @Override
    public ConditionQueryBuilder<MedicalRecord> createPrimaryModelWhere() {
        // The "?" placeholder is bound to the id by the caller.
        return new ConditionQueryBuilder<>(MedicalRecord.class,
                Condition.column("id").is("?")
        );
    }

    /**
     * {@link com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder} for MedicalRecord where the primary key
     * is checked via an SQL "=" statement.
     *
     * @param model The medicalrecord the primary key is retrieved from.
     * @return The {@link com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder} with {@link Condition}.
     */
    @Override
    public ConditionQueryBuilder<MedicalRecord> getPrimaryModelWhere(MedicalRecord model) {
        return new ConditionQueryBuilder<>(MedicalRecord.class,
                Condition.column(MedicalRecord$Table.ID).is(model.id)
        );
    }


    /**
     * Returns the name of the column that is the primary key for the MedicalRecord.
     *
     * @return The name of the primary key for this adapter's table.
     */
    @Override
    public String getCachingColumnName() {
        return MedicalRecord$Table.ID;
    }

    /**
     * Returns the id used to cache the model.
     *
     * @return The caching id for the model.
     */
    @Override
    public long getCachingId(MedicalRecord model) {
        return model.id;
    }

    /**
     * Updates all values within the {@link MedicalRecord} based on the passed-in {@link Cursor}.
     *
     * @param cursor The cursor to load from.
     * @param model  The medicalrecord to load.
     */
    @Override
    public void loadFromCursor(Cursor cursor, MedicalRecord model) {
        // Each column is read only when the cursor contains it, so a partial projection leaves the
        // other fields as they were.
        int index_id = cursor.getColumnIndex(MedicalRecord$Table.ID);
        if (index_id != -1) {
            model.id = cursor.getLong(index_id);
        }

        int index_patient_id = cursor.getColumnIndex(MedicalRecord$Table.PATIENT_PATIENT_ID);
        // Each record costs one extra query for its Patient row. A null patient_id leaves
        // model.patient untouched, while an id with no matching Patient row sets it to null.
        if (index_patient_id != -1 && !cursor.isNull(index_patient_id)) {
            model.patient = new Select().from(Patient.class).where()
                    .and(Condition.column("id").is(cursor.getLong(index_patient_id)))
                    .querySingle();
        }

        int index_addtime = cursor.getColumnIndex(MedicalRecord$Table.ADDTIME);
        if (index_addtime != -1) {
            // The date is stored as a Long and converted through the type converter.
            model.addtime = (DateTime) FlowManager
                    .getTypeConverterForClass(DateTime.class)
                    .getModelValue(cursor.isNull(index_addtime) ? null : cursor.getLong(index_addtime));
        }

        int index_fenqi = cursor.getColumnIndex(MedicalRecord$Table.FENQI);
        if (index_fenqi != -1) {
            model.fenqi = cursor.isNull(index_fenqi) ? null : cursor.getString(index_fenqi);
        }

        int index_result = cursor.getColumnIndex(MedicalRecord$Table.RESULT);
        if (index_result != -1) {
            model.result = cursor.isNull(index_result) ? null : cursor.getString(index_result);
        }

        int index_methods = cursor.getColumnIndex(MedicalRecord$Table.METHODS);
        if (index_methods != -1) {
            model.methods = cursor.isNull(index_methods) ? null : cursor.getString(index_methods);
        }

        int index_content = cursor.getColumnIndex(MedicalRecord$Table.CONTENT);
        if (index_content != -1) {
            model.content = cursor.isNull(index_content) ? null : cursor.getString(index_content);
        }
    }

    @Override
    public final MedicalRecord newInstance() {
        return new MedicalRecord();
    }

    /**
     * The name of the table in the database that we reference
     */
    @Override
    public String getTableName() {
        return MedicalRecord$Table.TABLE_NAME;
    }

    /**
     * Fills the {@link ContentValues} based on the {@link MedicalRecord}.
     *
     * @param contentValues The values to fill.
     * @param model         The medicalrecord to use.
     */
    @Override
    public void bindToContentValues(ContentValues contentValues, MedicalRecord model) {
        contentValues.put(MedicalRecord$Table.ID, model.id);
        if (model.patient != null) {
            // Writing a record always saves its patient first so the referenced row exists.
            // patient.id must be set before this point.
            model.patient.save(false);
            contentValues.put(MedicalRecord$Table.PATIENT_PATIENT_ID, model.patient.id);
        } else {
            contentValues.putNull(MedicalRecord$Table.PATIENT_PATIENT_ID);
        }
        contentValues.put(MedicalRecord$Table.ADDTIME,
                (Long) FlowManager
                        .getTypeConverterForClass(DateTime.class)
                        .getDBValue(model.addtime));
        contentValues.put(MedicalRecord$Table.FENQI, model.fenqi);
        contentValues.put(MedicalRecord$Table.RESULT, model.result);
        contentValues.put(MedicalRecord$Table.METHODS, model.methods);
        contentValues.put(MedicalRecord$Table.CONTENT, model.content);
    }

    /**
     * Binds the values of the {@link MedicalRecord} to the {@link SQLiteStatement}.
     *
     * @param sqLiteStatement The statement to bind to.
     * @param model           The medicalrecord to use.
     */
    @Override
    public void bindToStatement(SQLiteStatement sqLiteStatement, MedicalRecord model) {
        // Indexes 1 to 7 follow the column order in getInsertStatementQuery, so changing one
        // requires changing the other.
        sqLiteStatement.bindLong(1, model.id);
        if (model.patient != null) {
            model.patient.save(false);
            if (Long.valueOf(model.patient.id) != null) {
                sqLiteStatement.bindLong(2, Long.valueOf(model.patient.id));
            } else {
                sqLiteStatement.bindNull(2);
            }
        } else {
            sqLiteStatement.bindNull(2);
        }
        if (model.addtime != null) {
            sqLiteStatement.bindLong(3,
                    (Long) FlowManager
                            .getTypeConverterForClass(DateTime.class)
                            .getDBValue(model.addtime));
        } else {
            sqLiteStatement.bindNull(3);
        }
        if (model.fenqi != null) {
            sqLiteStatement.bindString(4, model.fenqi);
        } else {
            sqLiteStatement.bindNull(4);
        }
        if (model.result != null) {
            sqLiteStatement.bindString(5, model.result);
        } else {
            sqLiteStatement.bindNull(5);
        }
        if (model.methods != null) {
            sqLiteStatement.bindString(6, model.methods);
        } else {
            sqLiteStatement.bindNull(6);
        }
        if (model.content != null) {
            sqLiteStatement.bindString(7, model.content);
        } else {
            sqLiteStatement.bindNull(7);
        }
    }

    @Override
    protected final String getInsertStatementQuery() {
        // Uppercase names here still match the lowercase ones in the creation query, because
        // SQLite identifiers are case-insensitive.
        return "INSERT INTO `MedicalRecord` (`ID`, `patient_id`, `ADDTIME`, `FENQI`, `RESULT`, `METHODS`, `CONTENT`) VALUES (?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Returns true if the model exists in the DB.
     */
    @Override
    public boolean exists(MedicalRecord model) {
        // Runs one query per call and matches on id only.
        return new Select()
                .from(MedicalRecord.class)
                .where(getPrimaryModelWhere(model)).hasData();
    }

    /**
     * Returns the creation statement based on the {@link com.raizlabs.android.dbflow.structure.Model} and all
     * columns within the object.
     *
     * @return The CREATE statement of the table.
     */
    @Override
    public String getCreationQuery() {
        // %1s takes the Patient table name from FlowManager. NO ACTION means deleting or
        // renumbering a patient leaves its records untouched.
        return String.format("CREATE TABLE IF NOT EXISTS `MedicalRecord`(`id` INTEGER, "
                + " `patient_id` INTEGER, "
                + "`addtime` INTEGER, "
                + "`fenqi` TEXT, "
                + "`result` TEXT, "
                + "`methods` TEXT, "
                + "`content` TEXT, "
                + "PRIMARY KEY(`id`), "
                + "FOREIGN KEY(`patient_id`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );", FlowManager.getTableName(Patient.class));
    }

}
