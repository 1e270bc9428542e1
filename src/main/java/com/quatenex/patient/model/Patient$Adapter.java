/*
 * Converts Patients to and from rows of the SQLite table built by getCreationQuery, using the five
 * columns named in Patient$Table. The birthday is the only column that passes through a type
 * converter. That converter is looked up from FlowManager for DateTime on each bind and read, so
 * the stored form depends on whatever converter is registered. User$Adapter also calls
 * bindToStatement, bindToContentValues and loadFromCursor on User models, which extend Patient, so
 * any change here also changes the User table's first five columns.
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

/**
 * Maps Patient to the "Patient" table, with id as the primary key. User$Adapter binds a user's
 * first five columns through this adapter.
 */
public final class Patient$Adapter extends ModelAdapter<Patient> {

  @Override
  public Class<Patient> getModelClass() {
    return Patient.class;
  }

  @Override
  public String getTableName() {
    return Patient$Table.TABLE_NAME;
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Placeholder positions 1 to 5 follow this column list, as bindToStatement binds them.
    return "INSERT INTO `Patient` (`ID`, `NAME`, `GENDER`, `BIRTHDAY`, `PHONE`) VALUES (?, ?, ?, ?, ?)";
  }

  @Override
  public void bindToStatement(SQLiteStatement statement, Patient model) {
    // The id is a primitive long, so it is always bound, and an id that was never set is stored as
    // 0. Each nullable field after it binds SQL NULL when it is null.
    statement.bindLong(1, model.id);
    if (model.name != null) {
      statement.bindString(2, model.name);
    } else {
      statement.bindNull(2);
    }
    if (model.gender != null) {
      statement.bindString(3, model.gender);
    } else {
      statement.bindNull(3);
    }
    // The birthday goes through the converter registered for DateTime, as epoch milliseconds.
    if (model.birthday != null) {
      // The converter's database value is cast to Long, so the DateTime converter must produce a
      // Long to fill the INTEGER column declared in getCreationQuery.
      statement.bindLong(4, ((Long) FlowManager.getTypeConverterForClass(DateTime.class)
          .getDBValue(model.birthday)).longValue());
    } else {
      statement.bindNull(4);
    }
    if (model.phone != null) {
      statement.bindString(5, model.phone);
    } else {
      statement.bindNull(5);
    }
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, Patient model) {
    contentValues.put(Patient$Table.ID, model.id);
    contentValues.put(Patient$Table.NAME, model.name);
    contentValues.put(Patient$Table.GENDER, model.gender);
    if (model.birthday != null) {
      contentValues.put(Patient$Table.BIRTHDAY, (Long) FlowManager.getTypeConverterForClass(DateTime.class)
          .getDBValue(model.birthday));
    } else {
      // putNull keeps the birthday key in the map with a NULL value, matching how bindToStatement
      // handles a missing birthday.
      contentValues.putNull(Patient$Table.BIRTHDAY);
    }
    contentValues.put(Patient$Table.PHONE, model.phone);
  }

  @Override
  public boolean exists(Patient model) {
    return new Select().from(Patient.class).where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public void loadFromCursor(Cursor cursor, Patient model) {
    // Any column missing from the cursor (index -1) is skipped and that field is left unchanged,
    // so a partial projection loads only the columns it selects.
    int index = cursor.getColumnIndex(Patient$Table.ID);
    if (index != -1) {
      model.id = cursor.getLong(index);
    }
    index = cursor.getColumnIndex(Patient$Table.NAME);
    if (index != -1) {
      model.name = cursor.isNull(index) ? null : cursor.getString(index);
    }
    index = cursor.getColumnIndex(Patient$Table.GENDER);
    if (index != -1) {
      model.gender = cursor.isNull(index) ? null : cursor.getString(index);
    }
    // A NULL birthday stays null.
    index = cursor.getColumnIndex(Patient$Table.BIRTHDAY);
    if (index != -1) {
      // Reads the stored INTEGER as a long and passes it back through the converter registered for
      // DateTime.
      model.birthday = cursor.isNull(index) ? null : (DateTime) FlowManager.getTypeConverterForClass(DateTime.class)
          .getModelValue(cursor.getLong(index));
    }
    index = cursor.getColumnIndex(Patient$Table.PHONE);
    if (index != -1) {
      model.phone = cursor.isNull(index) ? null : cursor.getString(index);
    }
  }

  @Override
  public long getCachingId(Patient model) {
    return model.id;
  }

  @Override
  public String getCachingColumnName() {
    return Patient$Table.ID;
  }

  @Override
  public ConditionQueryBuilder<Patient> getPrimaryModelWhere(Patient model) {
    return new ConditionQueryBuilder<Patient>(Patient.class,
        Condition.column(Patient$Table.ID).is(model.id));
  }

  @Override
  public ConditionQueryBuilder<Patient> createPrimaryModelWhere() {
    // Builds a template with a ? where the id goes, unlike getPrimaryModelWhere, which puts in the
    // model's actual id.
    return new ConditionQueryBuilder<Patient>(Patient.class,
        Condition.column(Patient$Table.ID).is("?"));
  }

  @Override
  public String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Patient`(`id` INTEGER, `name` TEXT, `gender` TEXT, `birthday` INTEGER, `phone` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final Patient newInstance() {
    return new Patient();
  }
}
