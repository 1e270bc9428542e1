/*
 * Maps MedicalProcess objects to and from the MedicalProcess SQLite table for DBFlow. Writes go
 * through bindToStatement or bindToContentValues, reads go through loadFromCursor, and lookups use
 * the id-based where builders. The same id column also serves as the caching key. DateTime values
 * pass through the registered DateTime type converter. The linked MedicalRecord is stored as a
 * medicalRecordId foreign key: it is saved before its id is bound, and it is fetched by a second
 * query on load.
 */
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

public final class MedicalProcess$Adapter extends ModelAdapter<MedicalProcess> {

    public MedicalProcess$Adapter() {
    }

    @Override
    public Class<MedicalProcess> getModelClass() {
        return MedicalProcess.class;
    }

    @Override
    public String getTableName() {
        return MedicalProcess$Table.TABLE_NAME;
    }

    @Override
    protected final String getInsertStatementQuery() {
        // Placeholder positions 1 to 6 are the ones bindToStatement fills. The upper-case column
        // names still match the lower-case ones in getCreationQuery because SQLite compares column
        // names without regard to case.
        return "INSERT INTO `MedicalProcess` (`ID`, `ADDTIME`, `STATUS`, `REMARK`, `URLS`, `medicalRecordId`) VALUES (?, ?, ?, ?, ?, ?)";
    }

    @Override
    public void bindToStatement(SQLiteStatement sqLiteStatement, MedicalProcess medicalProcess) {

        // id is a primitive long, so it is always bound, and a model that was never given an id
        // writes 0.
        sqLiteStatement.bindLong(1, medicalProcess.id);

        if (medicalProcess.addtime != null) {
            // The converter turns the DateTime into the Long stored in the INTEGER addtime column;
            // a null addtime is bound as SQL NULL instead.
            sqLiteStatement.bindLong(2, (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(medicalProcess.addtime));
        } else {
            sqLiteStatement.bindNull(2);
        }

        if (medicalProcess.status != null) {
            sqLiteStatement.bindString(3, medicalProcess.status);
        } else {
            sqLiteStatement.bindNull(3);
        }

        if (medicalProcess.remark != null) {
            sqLiteStatement.bindString(4, medicalProcess.remark);
        } else {
            sqLiteStatement.bindNull(4);
        }

        if (medicalProcess.urls != null) {
            sqLiteStatement.bindString(5, medicalProcess.urls);
        } else {
            sqLiteStatement.bindNull(5);
        }

        if (medicalProcess.medicalRecord != null) {
            // The linked record is saved first so that it has an id to use as the foreign key; if
            // its id is still null afterwards, the column gets NULL.
            medicalProcess.medicalRecord.save(false);
            Long id = medicalProcess.medicalRecord.id;
            if (id != null) {
                sqLiteStatement.bindLong(6, medicalProcess.medicalRecord.id);
            } else {
                sqLiteStatement.bindNull(6);
            }
        } else {
            sqLiteStatement.bindNull(6);
        }
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, MedicalProcess medicalProcess) {

        contentValues.put("id", medicalProcess.id);
        // addtime goes to the converter without a null check here, so the value put for a null
        // addtime is whatever the converter returns for null.
        contentValues.put("addtime", (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(medicalProcess.addtime));
        contentValues.put("status", medicalProcess.status);
        contentValues.put("remark", medicalProcess.remark);
        contentValues.put("urls", medicalProcess.urls);

        if (medicalProcess.medicalRecord != null) {
            medicalProcess.medicalRecord.save(false);
            // The record is saved before its id is read, and a null id is put as it is.
            contentValues.put("medicalRecordId", medicalProcess.medicalRecord.id);
        } else {
            contentValues.putNull("medicalRecordId");
        }
    }

    @Override
    public boolean exists(MedicalProcess medicalProcess) {
        // Checks presence by running a select restricted to this model's id.
        return new Select().from(MedicalProcess.class).where(getPrimaryModelWhere(medicalProcess)).hasData();
    }

    @Override
    public void loadFromCursor(Cursor cursor, MedicalProcess medicalProcess) {
        // A column absent from the cursor gives index -1 and leaves that field unchanged, so
        // partial projections load only the columns they contain.
        int id_index = cursor.getColumnIndex("id");
        if (id_index != -1) {
            medicalProcess.id = cursor.getLong(id_index);
        }

        int addtime_index = cursor.getColumnIndex("addtime");
        if (addtime_index != -1) {
            if (cursor.isNull(addtime_index)) {
                // A NULL addtime is still passed through the converter, with null as the stored
                // value.
                medicalProcess.addtime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(null);
            } else {
                medicalProcess.addtime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(cursor.getLong(addtime_index));
            }
        }

        int status_index = cursor.getColumnIndex("status");
        if (status_index != -1) {
            if (cursor.isNull(status_index)) {
                medicalProcess.status = null;
            } else {
                medicalProcess.status = cursor.getString(status_index);
            }
        }

        int remark_index = cursor.getColumnIndex("remark");
        if (remark_index != -1) {
            if (cursor.isNull(remark_index)) {
                medicalProcess.remark = null;
            } else {
                medicalProcess.remark = cursor.getString(remark_index);
            }
        }

        int urls_index = cursor.getColumnIndex("urls");
        if (urls_index != -1) {
            if (cursor.isNull(urls_index)) {
                medicalProcess.urls = null;
            } else {
                medicalProcess.urls = cursor.getString(urls_index);
            }
        }

        int medicalRecordId_index = cursor.getColumnIndex("medicalRecordId");
        // When the foreign key is NULL or missing, medicalRecord keeps its previous value;
        // otherwise each loaded row costs one extra query on the MedicalRecord table by id.
        if (medicalRecordId_index != -1 && !cursor.isNull(medicalRecordId_index)) {
            medicalProcess.medicalRecord = new Select().from(MedicalRecord.class).where().and(Condition.column("id").is(cursor.getLong(medicalRecordId_index))).querySingle();
        }
    }

    @Override
    public long getCachingId(MedicalProcess medicalProcess) {
        return medicalProcess.id;
    }

    @Override
    public String getCachingColumnName() {
        return "id";
    }

    @Override
    public ConditionQueryBuilder<MedicalProcess> getPrimaryModelWhere(MedicalProcess medicalProcess) {
        return new ConditionQueryBuilder<MedicalProcess>(MedicalProcess.class, Condition.column("id").is(medicalProcess.id));
    }

    @Override
    public ConditionQueryBuilder<MedicalProcess> createPrimaryModelWhere() {
        // Builds the same id condition as getPrimaryModelWhere, but with a "?" placeholder in
        // place of a concrete id.
        return new ConditionQueryBuilder<MedicalProcess>(MedicalProcess.class, Condition.column("id").is("?"));
    }

    @Override
    public String getCreationQuery() {
        // The %1s slot takes MedicalRecord's table name from FlowManager. NO ACTION on update and
        // delete means changing or removing a MedicalRecord does not change or delete rows here.
        return String.format("CREATE TABLE IF NOT EXISTS `MedicalProcess`(`id` INTEGER, `addtime` INTEGER, `status` TEXT, `remark` TEXT, `urls` TEXT,  `medicalRecordId` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`medicalRecordId`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );",
                FlowManager.getTableName(MedicalRecord.class));
    }

    @Override
    public final MedicalProcess newInstance() {
        return new MedicalProcess();
    }
}
