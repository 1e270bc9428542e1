/*
 * Maps UserQuestion objects to and from rows of the `UserQuestion` SQLite table through DBFlow's
 * ModelAdapter contract. Writing goes through two paths, a positional insert statement and a
 * ContentValues map. Both save each non-null related Patient, Member, Doctor and MedicalRecord
 * before writing its id into the matching foreign-key column. Reading copies columns from a Cursor
 * and runs one extra query for each non-null foreign key to load the related object. Column names
 * come from UserQuestion$Table, and the statement binding indexes must follow the column order of
 * the insert query.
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
import com.quatenex.patient.model.MedicalRecord;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.registration.Doctor;

import org.joda.time.DateTime;

public final class UserQuestion$Adapter extends ModelAdapter<UserQuestion> {

    /**
     * Used to retrieve the enclosing model class associated with this Adapter
     */
    @Override
    public Class<UserQuestion> getModelClass() {
        return UserQuestion.class;
    }

    /**
     * Used to retrieve the table name associated with this Adapter
     */
    @Override
    public String getTableName() {
        return UserQuestion$Table.TABLE_NAME;
    }


    @Override
    protected final String getInsertStatementQuery() {
        // There are eighteen placeholders, and each one is filled by the same-numbered bind call
        // in bindToStatement, so adding or reordering a column means changing both places
        // together.
        return "INSERT INTO `UserQuestion` (`ID`, `GENDER`, `AGE`, `REMARK`, `URLS`, `ADDTIME`, `TYPE`, `SESSIONID`, `patientid`, `memberid`, `doctorid`, `medicalRecordid`, `ANSWER`, `FEE`, `GROUPID`, `GROUPNAME`, `STATUS`, `ASKSTATUS`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Binds an object to the insert statement
     *
     * @param statement        The statement to bind to
     * @param userQuestion The object to get data from
     */
    @Override
    public void bindToStatement(SQLiteStatement statement, UserQuestion userQuestion) {
        // The id is a primitive long, so it has no null case and is always bound as a value.
        statement.bindLong(1, userQuestion.id);

        // Each nullable string gets an explicit bindNull branch because SQLiteStatement.bindString
        // rejects a null value.
        if (userQuestion.gender != null) {
            statement.bindString(2, userQuestion.gender);
        } else {
            statement.bindNull(2);
        }
        if (userQuestion.age != null) {
            statement.bindString(3, userQuestion.age);
        } else {
            statement.bindNull(3);
        }
        if (userQuestion.remark != null) {
            statement.bindString(4, userQuestion.remark);
        } else {
            statement.bindNull(4);
        }
        if (userQuestion.urls != null) {
            statement.bindString(5, userQuestion.urls);
        } else {
            statement.bindNull(5);
        }
        if (userQuestion.addtime != null) {
            // The DateTime goes through the converter that FlowManager registers for DateTime, and
            // the cast assumes that converter yields a Long for the INTEGER `addtime` column.
            statement.bindLong(6, (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(userQuestion.addtime));
        } else {
            statement.bindNull(6);
        }
        // The int type is widened to long because the statement only binds integers as longs.
        statement.bindLong(7, (long) userQuestion.type);
        if (userQuestion.sessionid != null) {
            statement.bindString(8, userQuestion.sessionid);
        } else {
            statement.bindNull(8);
        }
        // The related patient is saved first, and its id is read after that save, so the value
        // written to `patientid` is the one the related row holds.
        Patient patientForportraitid = userQuestion.patient;
        if (patientForportraitid != null) {
            patientForportraitid.save(false);
            if (Long.valueOf(patientForportraitid.id) != null) {
                statement.bindLong(9, patientForportraitid.id);
            } else {
                statement.bindNull(9);
            }
        } else {
            statement.bindNull(9);
        }
        // This uses the same save-then-bind pattern as the patient, writing the member's id into
        // `memberid`, or NULL when there is no member.
        Member memberForUserid = userQuestion.member;
        if (memberForUserid != null) {
            memberForUserid.save(false);
            if (Long.valueOf(memberForUserid.id) != null) {
                statement.bindLong(10, memberForUserid.id);
            } else {
                statement.bindNull(10);
            }
        } else {
            statement.bindNull(10);
        }
        // This uses the same save-then-bind pattern, writing the doctor's id into `doctorid`.
        Doctor doctorForUserid = userQuestion.doctor;
        if (doctorForUserid != null) {
            doctorForUserid.save(false);
            if (Long.valueOf(doctorForUserid.id) != null) {
                statement.bindLong(11, doctorForUserid.id);
            } else {
                statement.bindNull(11);
            }
        } else {
            statement.bindNull(11);
        }
        // This uses the same save-then-bind pattern, writing the medical record's id into
        // `medicalRecordid`.
        MedicalRecord medicalRecordForMedicalrecordid = userQuestion.medicalRecord;
        if (medicalRecordForMedicalrecordid != null) {
            medicalRecordForMedicalrecordid.save(false);
            if (Long.valueOf(medicalRecordForMedicalrecordid.id) != null) {
                statement.bindLong(12, medicalRecordForMedicalrecordid.id);
            } else {
                statement.bindNull(12);
            }
        } else {
            statement.bindNull(12);
        }
        if (userQuestion.answer != null) {
            statement.bindString(13, userQuestion.answer);
        } else {
            statement.bindNull(13);
        }
        // The float fee is widened to double to fill the REAL `fee` column.
        statement.bindDouble(14, userQuestion.fee);
        if (userQuestion.groupid != null) {
            statement.bindString(15, userQuestion.groupid);
        } else {
            statement.bindNull(15);
        }
        if (userQuestion.groupname != null) {
            statement.bindString(16, userQuestion.groupname);
        } else {
            statement.bindNull(16);
        }
        if (userQuestion.status != null) {
            statement.bindString(17, userQuestion.status);
        } else {
            statement.bindNull(17);
        }
        if (userQuestion.askstatus != null) {
            statement.bindString(18, userQuestion.askstatus);
        } else {
            statement.bindNull(18);
        }
    }

    /**
     * Binds an object to a ContentValues instance
     *
     * @param contentValues The ContentValues instance
     * @param userQuestion The object to get data from
     */
    @Override
    public void bindToContentValues(ContentValues contentValues, UserQuestion userQuestion) {
        // ContentValues.put accepts null, so the string fields need no null branches here, unlike
        // the statement path.
        contentValues.put(UserQuestion$Table.ID, userQuestion.id);
        contentValues.put(UserQuestion$Table.GENDER, userQuestion.gender);
        contentValues.put(UserQuestion$Table.AGE, userQuestion.age);
        contentValues.put(UserQuestion$Table.REMARK, userQuestion.remark);
        contentValues.put(UserQuestion$Table.URLS, userQuestion.urls);
        // The converter gets the field even when it is null, so what is stored for a missing
        // addtime depends on that converter.
        contentValues.put(UserQuestion$Table.ADDTIME, (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(userQuestion.addtime));
        contentValues.put(UserQuestion$Table.TYPE, userQuestion.type);
        contentValues.put(UserQuestion$Table.SESSIONID, userQuestion.sessionid);
        // The foreign keys keep the same rule as the statement path: a related object is saved
        // before its id is put, and an absent one becomes an explicit NULL.
        Patient patientForportraitid = userQuestion.patient;
        if (patientForportraitid != null) {
            patientForportraitid.save(false);
            contentValues.put(UserQuestion$Table.PATIENT_PATIENTID, patientForportraitid.id);
        } else {
            contentValues.putNull(UserQuestion$Table.PATIENT_PATIENTID);
        }
        Member memberForUserid = userQuestion.member;
        if (memberForUserid != null) {
            memberForUserid.save(false);
            contentValues.put(UserQuestion$Table.MEMBER_MEMBERID, memberForUserid.id);
        } else {
            contentValues.putNull(UserQuestion$Table.MEMBER_MEMBERID);
        }
        Doctor doctorForUserid = userQuestion.doctor;
        if (doctorForUserid != null) {
            doctorForUserid.save(false);
            contentValues.put(UserQuestion$Table.DOCTOR_DOCTORID, doctorForUserid.id);
        } else {
            contentValues.putNull(UserQuestion$Table.DOCTOR_DOCTORID);
        }
        MedicalRecord medicalRecordForMedicalrecordid = userQuestion.medicalRecord;
        if (medicalRecordForMedicalrecordid != null) {
            medicalRecordForMedicalrecordid.save(false);
            contentValues.put(UserQuestion$Table.MEDICALRECORD_MEDICALRECORDID, medicalRecordForMedicalrecordid.id);
        } else {
            contentValues.putNull(UserQuestion$Table.MEDICALRECORD_MEDICALRECORDID);
        }
        contentValues.put(UserQuestion$Table.ANSWER, userQuestion.answer);

        // The fee is stored as a Float value into the REAL column.
        contentValues.put(UserQuestion$Table.FEE, userQuestion.fee);

        contentValues.put(UserQuestion$Table.GROUPID, userQuestion.groupid);

        contentValues.put(UserQuestion$Table.GROUPNAME, userQuestion.groupname);

        contentValues.put(UserQuestion$Table.STATUS, userQuestion.status);

        contentValues.put(UserQuestion$Table.ASKSTATUS, userQuestion.askstatus);
    }

    /**
     * Returns true if an existing instance of this model exists in the database, false otherwise.
     *
     * @param userQuestion The object to check
     */
    @Override
    public boolean exists(UserQuestion userQuestion) {
        // This issues a SELECT restricted by the primary-key condition from getPrimaryModelWhere
        // and reports whether any row came back.
        return new Select().from(UserQuestion.class).where(getPrimaryModelWhere(userQuestion)).hasData();
    }

    /**
     * Loads data from a cursor to a model object.
     *
     * @param cursor The cursor to load data from.
     * @param userQuestion The object to bind to.
     */
    @Override
    public void loadFromCursor(Cursor cursor, UserQuestion userQuestion) {
        // getColumnIndex returns -1 when the cursor's projection lacks the column, and the field
        // is then left untouched. A cursor with only some columns therefore updates only those
        // fields.
        int index_id = cursor.getColumnIndex(UserQuestion$Table.ID);
        if (index_id != -1) {
            userQuestion.id = cursor.getLong(index_id);
        }
        int index_gender = cursor.getColumnIndex(UserQuestion$Table.GENDER);
        if (index_gender != -1) {
            if (cursor.isNull(index_gender)) {
                userQuestion.gender = null;
            } else {
                userQuestion.gender = cursor.getString(index_gender);
            }
        }
        int index_age = cursor.getColumnIndex(UserQuestion$Table.AGE);
        if (index_age != -1) {
            if (cursor.isNull(index_age)) {
                userQuestion.age = null;
            } else {
                userQuestion.age = cursor.getString(index_age);
            }
        }
        int index_remark = cursor.getColumnIndex(UserQuestion$Table.REMARK);
        if (index_remark != -1) {
            if (cursor.isNull(index_remark)) {
                userQuestion.remark = null;
            } else {
                userQuestion.remark = cursor.getString(index_remark);
            }
        }
        int index_urls = cursor.getColumnIndex(UserQuestion$Table.URLS);
        if (index_urls != -1) {
            if (cursor.isNull(index_urls)) {
                userQuestion.urls = null;
            } else {
                userQuestion.urls = cursor.getString(index_urls);
            }
        }
        int index_addtime = cursor.getColumnIndex(UserQuestion$Table.ADDTIME);
        if (index_addtime != -1) {
            if (cursor.isNull(index_addtime)) {
                // A NULL addtime is still passed through the converter, as null, so the field gets
                // whatever the converter returns for null.
                userQuestion.addtime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(null);
            } else {
                userQuestion.addtime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(cursor.getLong(index_addtime));
            }
        }
        int index_type = cursor.getColumnIndex(UserQuestion$Table.TYPE);
        if (index_type != -1) {
            userQuestion.type = cursor.getInt(index_type);
        }
        int index_sessionid = cursor.getColumnIndex(UserQuestion$Table.SESSIONID);
        if (index_sessionid != -1) {
            if (cursor.isNull(index_sessionid)) {
                userQuestion.sessionid = null;
            } else {
                userQuestion.sessionid = cursor.getString(index_sessionid);
            }
        }
        int index_patientid = cursor.getColumnIndex(UserQuestion$Table.PATIENT_PATIENTID);
        if (index_patientid != -1 && !cursor.isNull(index_patientid)) {
            // Each non-null foreign key costs one query on the related table by its `id` column.
            // querySingle yields null when no row matches. A NULL or missing key leaves the
            // existing field value as it was instead of clearing it.
            userQuestion.patient = (Patient) new Select().from(Patient.class).where().and(Condition.column("id").is(cursor.getLong(index_patientid))).querySingle();
        }
        int index_memberid = cursor.getColumnIndex(UserQuestion$Table.MEMBER_MEMBERID);
        if (index_memberid != -1 && !cursor.isNull(index_memberid)) {
            userQuestion.member = (Member) new Select().from(Member.class).where().and(Condition.column("id").is(cursor.getLong(index_memberid))).querySingle();
        }
        int index_doctorid = cursor.getColumnIndex(UserQuestion$Table.DOCTOR_DOCTORID);
        if (index_doctorid != -1 && !cursor.isNull(index_doctorid)) {
            userQuestion.doctor = (Doctor) new Select().from(Doctor.class).where().and(Condition.column("id").is(cursor.getLong(index_doctorid))).querySingle();
        }
        int index_medicalRecordid = cursor.getColumnIndex(UserQuestion$Table.MEDICALRECORD_MEDICALRECORDID);
        if (index_medicalRecordid != -1 && !cursor.isNull(index_medicalRecordid)) {
            userQuestion.medicalRecord = (MedicalRecord) new Select().from(MedicalRecord.class).where().and(Condition.column("id").is(cursor.getLong(index_medicalRecordid))).querySingle();
        }
        int index_answer = cursor.getColumnIndex(UserQuestion$Table.ANSWER);
        if (index_answer != -1) {
            if (cursor.isNull(index_answer)) {
                userQuestion.answer = null;
            } else {
                userQuestion.answer = cursor.getString(index_answer);
            }
        }

        int index_fee = cursor.getColumnIndex(UserQuestion$Table.FEE);
        if (index_fee != -1) {
            // The fee is read back as a float to fit the float field, even though it was written
            // as a double.
            userQuestion.fee = cursor.getFloat(index_fee);
        }

        int index_groupid = cursor.getColumnIndex(UserQuestion$Table.GROUPID);
        if (index_groupid != -1) {
            if (cursor.isNull(index_groupid)) {
                userQuestion.groupid = null;
            } else {
                userQuestion.groupid = cursor.getString(index_groupid);
            }
        }

        int index_groupname = cursor.getColumnIndex(UserQuestion$Table.GROUPNAME);
        if (index_groupname != -1) {
            if (cursor.isNull(index_groupname)) {
                userQuestion.groupname = null;
            } else {
                userQuestion.groupname = cursor.getString(index_groupname);
            }
        }

        int index_status = cursor.getColumnIndex(UserQuestion$Table.STATUS);
        if (index_status != -1) {
            if (cursor.isNull(index_status)) {
                userQuestion.status = null;
            } else {
                userQuestion.status = cursor.getString(index_status);
            }
        }

        int index_askstatus = cursor.getColumnIndex(UserQuestion$Table.ASKSTATUS);
        if (index_askstatus != -1) {
            if (cursor.isNull(index_askstatus)) {
                userQuestion.askstatus = null;
            } else {
                userQuestion.askstatus = cursor.getString(index_askstatus);
            }
        }
    }

    @Override
    public long getCachingId(UserQuestion userQuestion) {
        // Cached instances are keyed by the same id that forms the primary key.
        return userQuestion.id;
    }

    @Override
    public String getCachingColumnName() {
        return UserQuestion$Table.ID;
    }

    @Override
    public ConditionQueryBuilder<UserQuestion> getPrimaryModelWhere(UserQuestion userQuestion) {
        // This builds the condition `id = <model id>`, which exists uses to find the stored row
        // for this model.
        return new ConditionQueryBuilder<>(UserQuestion.class,
                Condition.column(UserQuestion$Table.ID).is(userQuestion.id));
    }

    /**
     * Creates a SQLite {@link ConditionQueryBuilder} that represents the primary keys for this model.
     */
    @Override
    public ConditionQueryBuilder<UserQuestion> createPrimaryModelWhere() {
        // This is the same primary-key condition, but with a "?" placeholder in place of a
        // concrete id.
        return new ConditionQueryBuilder<>(UserQuestion.class,
                Condition.column(UserQuestion$Table.ID).is("?"));
    }

    /**
     * Generates the CREATE TABLE query.
     */
    @Override
    public String getCreationQuery() {
        // The `id` column is the primary key, and each of the four link columns is declared as a
        // foreign key to the `id` column of its related table, with names resolved through
        // FlowManager. Because ON UPDATE and ON DELETE are NO ACTION, changes to a related row do
        // not cascade here.
        return "CREATE TABLE IF NOT EXISTS `UserQuestion`(`id` INTEGER, `gender` TEXT, `age` TEXT, `remark` TEXT, `urls` TEXT, `addtime` INTEGER, `type` INTEGER, `sessionid` TEXT,  `patientid` INTEGER,  `memberid` INTEGER,  `doctorid` INTEGER,  `medicalRecordid` INTEGER, `answer` TEXT, `fee` REAL, `groupid` TEXT, `groupname` TEXT, `status` TEXT, `askstatus` TEXT, PRIMARY KEY(`id`), " + "FOREIGN KEY(`" + UserQuestion$Table.PATIENT_PATIENTID + "`) REFERENCES `" + FlowManager.getTableName(Patient.class) + "` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , " + "FOREIGN KEY(`" + UserQuestion$Table.MEMBER_MEMBERID + "`) REFERENCES `" + FlowManager.getTableName(Member.class) + "` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , " + "FOREIGN KEY(`" + UserQuestion$Table.DOCTOR_DOCTORID + "`) REFERENCES `" + FlowManager.getTableName(Doctor.class) + "` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , " + "FOREIGN KEY(`" + UserQuestion$Table.MEDICALRECORD_MEDICALRECORDID + "`) REFERENCES `" + FlowManager.getTableName(MedicalRecord.class) + "` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );";
    }

    /**
     * Creates an instance of a model
     */
    @Override
    public final UserQuestion newInstance() {
        // A fresh instance has an empty doctors list and an unread count of 0, with every other
        // field at its Java default.
        return new UserQuestion();
    }
}
