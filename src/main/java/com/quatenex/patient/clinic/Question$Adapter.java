/*
 * Maps Question objects to rows of the Question table and back for DBFlow. bindToStatement fills
 * the nine placeholders of the insert query by position, and bindToContentValues fills the same
 * columns by name. Both save a linked Patient or Doctor before taking its id. loadFromCursor reads
 * a row back by column name and runs one extra query per foreign key to rebuild the linked Patient
 * and Doctor. The id column is the primary key, the caching key and the basis of every where
 * clause here, and addtime passes through the DateTime type converter registered with FlowManager
 * and is stored as an INTEGER.
 */
package com.quatenex.patient.clinic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.registration.Doctor;

import org.joda.time.DateTime;

public final class Question$Adapter extends ModelAdapter<Question> {

    @Override
    public Class<Question> getModelClass() {
        return Question.class;
    }

    @Override
    public String getTableName() {
        return Question$Table.TABLE_NAME;
    }

    @Override
    protected final String getInsertStatementQuery() {
        // Placeholder positions 1 to 9 follow this column list, and bindToStatement binds by those
        // same positions, so adding or reordering a column means changing both together.
        return "INSERT INTO `Question` (`ID`, `patient_id`, `doctor_id`, `ANSWER`, `REMARK`, `ADDTIME`, `SESSIONID`, `URLS`, `TYPE`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    @Override
    public void bindToStatement(SQLiteStatement sqLiteStatement, Question question) {
        sqLiteStatement.bindLong(1, question.id);
        // The linked patient is saved before its id is bound, so the row that patient_id points to
        // is written alongside the question; with no patient the column stays NULL.
        if (question.patient != null) {
            question.patient.save(false);
            if (Long.valueOf(question.patient.id) != null) {
                sqLiteStatement.bindLong(2, question.patient.id);
            } else {
                sqLiteStatement.bindNull(2);
            }
        } else {
            sqLiteStatement.bindNull(2);
        }
        if (question.doctor != null) {
            question.doctor.save(false);
            if (Long.valueOf(question.doctor.id) != null) {
                sqLiteStatement.bindLong(3, question.doctor.id);
            } else {
                sqLiteStatement.bindNull(3);
            }
        } else {
            sqLiteStatement.bindNull(3);
        }
        if (question.answer != null) {
            sqLiteStatement.bindString(4, question.answer);
        } else {
            sqLiteStatement.bindNull(4);
        }
        if (question.remark != null) {
            sqLiteStatement.bindString(5, question.remark);
        } else {
            sqLiteStatement.bindNull(5);
        }
        if (question.addtime != null) {
            // The converter's database value is cast to Long, matching the INTEGER addtime column
            // in the creation query.
            sqLiteStatement.bindLong(6, (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(question.addtime));
        } else {
            sqLiteStatement.bindNull(6);
        }
        if (question.sessionid != null) {
            sqLiteStatement.bindString(7, question.sessionid);
        } else {
            sqLiteStatement.bindNull(7);
        }
        if (question.urls != null) {
            sqLiteStatement.bindString(8, question.urls);
        } else {
            sqLiteStatement.bindNull(8);
        }
        // type is bound without any check, so codes outside 1 to 3 are stored and later read back
        // as they are.
        sqLiteStatement.bindLong(9, question.type);
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, Question question) {
        contentValues.put("id", question.id);
        if (question.patient != null) {
            question.patient.save(false);
            contentValues.put("patient_id", question.patient.id);
        } else {
            contentValues.putNull("patient_id");
        }
        if (question.doctor != null) {
            question.doctor.save(false);
            contentValues.put("doctor_id", question.doctor.id);
        } else {
            contentValues.putNull("doctor_id");
        }
        contentValues.put("answer", question.answer);
        contentValues.put("remark", question.remark);
        contentValues.put("addtime", (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(question.addtime));
        contentValues.put("sessionid", question.sessionid);
        contentValues.put("urls", question.urls);
        contentValues.put("type", question.type);
    }


    @Override
    public boolean exists(Question question) {
        // Checks for a stored row with the same id, using the clause built by
        // getPrimaryModelWhere.
        return new Select().from(Question.class).where(getPrimaryModelWhere(question)).hasData();
    }


    @Override
    public void loadFromCursor(Cursor cursor, Question question) {
        int index_ID = cursor.getColumnIndex("id");
        if (index_ID != -1) {
            question.id = cursor.getLong(index_ID);
        }
        int index_patient_id = cursor.getColumnIndex("patient_id");
        if (index_patient_id != -1 && !cursor.isNull(index_patient_id)) {
            // Loading one question can cost up to two more queries, one here and one for the
            // doctor; if no Patient has that id, querySingle gives null and the patient field
            // becomes null.
            question.patient = new Select().from(Patient.class).where().and(Condition.column("id").is(cursor.getLong(index_patient_id))).querySingle();
        }
        int index_doctor_id = cursor.getColumnIndex("doctor_id");
        if (index_doctor_id != -1 && !cursor.isNull(index_doctor_id)) {
            question.doctor = new Select().from(Doctor.class).where().and(Condition.column("id").is(cursor.getLong(index_doctor_id))).querySingle();
        }
        int index_ANSWER = cursor.getColumnIndex("answer");
        if (index_ANSWER != -1) {
            if (cursor.isNull(index_ANSWER)) {
                question.answer = null;
            } else {
                question.answer = cursor.getString(index_ANSWER);
            }
        }
        int index_REMARK = cursor.getColumnIndex("remark");
        if (index_REMARK != -1) {
            if (cursor.isNull(index_REMARK)) {
                question.remark = null;
            } else {
                question.remark = cursor.getString(index_REMARK);
            }
        }
        int index_ADDTIME = cursor.getColumnIndex("addtime");
        if (index_ADDTIME != -1) {
            if (cursor.isNull(index_ADDTIME)) {
                // A NULL addtime is still passed to the converter, as null, so the field gets
                // whatever the converter makes of a missing value.
                question.addtime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(null);
            } else {
                question.addtime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(cursor.getLong(index_ADDTIME));
            }
        }
        int index_SESSIONID = cursor.getColumnIndex("sessionid");
        if (index_SESSIONID != -1) {
            if (cursor.isNull(index_SESSIONID)) {
                question.sessionid = null;
            } else {
                question.sessionid = cursor.getString(index_SESSIONID);
            }
        }
        int index_URLS = cursor.getColumnIndex("urls");
        if (index_URLS != -1) {
            if (cursor.isNull(index_URLS)) {
                question.urls = null;
            } else {
                question.urls = cursor.getString(index_URLS);
            }
        }
        int index_TYPE = cursor.getColumnIndex("type");
        if (index_TYPE != -1) {
            question.type = cursor.getInt(index_TYPE);
        }
    }

    @Override
    public long getCachingId(Question question) {
        // The caching id is the primary key, so a cached Question is found by the same id that
        // getPrimaryModelWhere matches.
        return question.id;
    }

    @Override
    public String getCachingColumnName() {
        return Question$Table.ID;
    }

    @Override
    public ConditionQueryBuilder<Question> getPrimaryModelWhere(Question question) {
        return new ConditionQueryBuilder<Question>(Question.class,
                Condition.column(Question$Table.ID).is(question.id)
        );
    }

    @Override
    public ConditionQueryBuilder<Question> createPrimaryModelWhere() {
        // Unlike getPrimaryModelWhere, this holds a '?' where the id goes, giving a template whose
        // value is bound later.
        return new ConditionQueryBuilder<Question>(Question.class,
                Condition.column(Question$Table.ID).is("?")
        );
    }

    @Override
    public String getCreationQuery() {
        // Patient and Doctor table names are looked up through FlowManager when the query is
        // built, and neither foreign key takes any action when the referenced row is updated or
        // deleted.
        return "CREATE TABLE IF NOT EXISTS `Question`(`id` INTEGER,  `patient_id` INTEGER,  `doctor_id` INTEGER, `answer` TEXT, `remark` TEXT, `addtime` INTEGER, `sessionid` TEXT, `urls` TEXT, `type` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`patient_id`) REFERENCES `" + FlowManager.getTableName(Patient.class) + "` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`doctor_id`) REFERENCES `" + FlowManager.getTableName(Doctor.class) + "` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );";
    }

    @Override
    public final Question newInstance() {
        // Gives DBFlow a blank Question whose fields loadFromCursor then fills.
        return new Question();
    }
}
