/*
 * Maps Dongtai objects to rows of a three-column SQLite table. Inserts bind the fields by
 * position, bindToContentValues puts the same three by column name, and loadFromCursor reads back
 * whichever of them the cursor has. The id field is the primary key, the caching id and the only
 * term in each where clause, so two objects with the same id stand for one row.
 */
package com.quatenex.patient.clinic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps Dongtai to the "Dongtai" table, with id as the primary key.
 */
public final class Dongtai$Adapter extends ModelAdapter<Dongtai> {

  @Override
  public Class<Dongtai> getModelClass() {
    return Dongtai.class;
  }

  @Override
  public String getTableName() {
    return Dongtai$Table.TABLE_NAME;
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Placeholder positions 1 to 3 follow this column list, as bindToStatement binds them.
    return "INSERT INTO `Dongtai` (`ID`, `AVATAR_URL`, `INFO`) VALUES (?, ?, ?)";
  }

  @Override
  public void bindToStatement(SQLiteStatement statement, Dongtai model) {
    // id is a primitive long and is always bound. The strings need an explicit bindNull because
    // bindString does not accept null.
    statement.bindLong(1, model.id);
    if (model.avatar_url != null) {
      statement.bindString(2, model.avatar_url);
    } else {
      statement.bindNull(2);
    }
    if (model.info != null) {
      statement.bindString(3, model.info);
    } else {
      statement.bindNull(3);
    }
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, Dongtai model) {
    contentValues.put(Dongtai$Table.ID, model.id);
    contentValues.put(Dongtai$Table.AVATAR_URL, model.avatar_url);
    contentValues.put(Dongtai$Table.INFO, model.info);
  }

  @Override
  public boolean exists(Dongtai model) {
    // Runs a query on each call, matching rows by the model's id.
    return new Select().from(Dongtai.class).where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public void loadFromCursor(Cursor cursor, Dongtai model) {
    int index = cursor.getColumnIndex(Dongtai$Table.ID);
    // A column missing from the cursor leaves the field unchanged, so a partial projection loads
    // only the columns it selected.
    if (index != -1) {
      model.id = cursor.getLong(index);
    }
    index = cursor.getColumnIndex(Dongtai$Table.AVATAR_URL);
    if (index != -1) {
      // isNull is checked first so a NULL column sets the field to null.
      model.avatar_url = cursor.isNull(index) ? null : cursor.getString(index);
    }
    index = cursor.getColumnIndex(Dongtai$Table.INFO);
    if (index != -1) {
      model.info = cursor.isNull(index) ? null : cursor.getString(index);
    }
  }

  @Override
  public long getCachingId(Dongtai model) {
    return model.id;
  }

  @Override
  public String getCachingColumnName() {
    return Dongtai$Table.ID;
  }

  @Override
  public ConditionQueryBuilder<Dongtai> getPrimaryModelWhere(Dongtai model) {
    return new ConditionQueryBuilder<Dongtai>(Dongtai.class,
        Condition.column(Dongtai$Table.ID).is(model.id));
  }

  @Override
  public ConditionQueryBuilder<Dongtai> createPrimaryModelWhere() {
    // Same where clause as getPrimaryModelWhere, with "?" where a concrete id would go.
    return new ConditionQueryBuilder<Dongtai>(Dongtai.class,
        Condition.column(Dongtai$Table.ID).is("?"));
  }

  @Override
  public String getCreationQuery() {
    // Column names here are lower case while the insert uses upper case; SQLite matches column
    // names regardless of case.
    return "CREATE TABLE IF NOT EXISTS `Dongtai`(`id` INTEGER, `avatar_url` TEXT, `info` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final Dongtai newInstance() {
    return new Dongtai();
  }
}
