/*
 * Maps Slider objects to rows of the Slider table for DBFlow. Fields are bound to the insert
 * statement by position or to ContentValues by column name, and rows are read back by looking up
 * each column in the cursor. The id column alone identifies a row for existence checks, caching
 * and the primary-key WHERE clause. Column names come from Slider$Table, and the creation query
 * fixes the table's shape.
 */
package com.quatenex.patient.module.home;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps Slider to the "Slider" table, with id as the primary key.
 */
public final class Slider$Adapter extends ModelAdapter<Slider> {

  @Override
  public Class<Slider> getModelClass() {
    return Slider.class;
  }

  @Override
  public String getTableName() {
    return Slider$Table.TABLE_NAME;
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Placeholder positions 1 to 4 follow this column list, as bindToStatement binds them.
    return "INSERT INTO `Slider` (`ID`, `TITLE`, `THUMB_URL`, `DETAIL_URL`) VALUES (?, ?, ?, ?)";
  }

  @Override
  public void bindToStatement(SQLiteStatement statement, Slider model) {
    // Null strings go through bindNull, since SQLiteStatement.bindString rejects a null value; the
    // long id needs no such check.
    statement.bindLong(1, model.id);
    if (model.title != null) {
      statement.bindString(2, model.title);
    } else {
      statement.bindNull(2);
    }
    if (model.thumb_url != null) {
      statement.bindString(3, model.thumb_url);
    } else {
      statement.bindNull(3);
    }
    if (model.detail_url != null) {
      statement.bindString(4, model.detail_url);
    } else {
      statement.bindNull(4);
    }
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, Slider model) {
    contentValues.put(Slider$Table.ID, model.id);
    contentValues.put(Slider$Table.TITLE, model.title);
    contentValues.put(Slider$Table.THUMB_URL, model.thumb_url);
    contentValues.put(Slider$Table.DETAIL_URL, model.detail_url);
  }

  @Override
  public boolean exists(Slider model) {
    // True when a row with this model's id is found, using the same WHERE clause that
    // getPrimaryModelWhere builds.
    return new Select().from(Slider.class).where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public void loadFromCursor(Cursor cursor, Slider model) {
    // getColumnIndex gives -1 for a column missing from the query's projection; that field then
    // keeps its current value, so a partial select fills only the columns it returned.
    int index = cursor.getColumnIndex(Slider$Table.ID);
    if (index != -1) {
      model.id = cursor.getLong(index);
    }
    index = cursor.getColumnIndex(Slider$Table.TITLE);
    if (index != -1) {
      model.title = cursor.isNull(index) ? null : cursor.getString(index);
    }
    index = cursor.getColumnIndex(Slider$Table.THUMB_URL);
    if (index != -1) {
      model.thumb_url = cursor.isNull(index) ? null : cursor.getString(index);
    }
    index = cursor.getColumnIndex(Slider$Table.DETAIL_URL);
    if (index != -1) {
      model.detail_url = cursor.isNull(index) ? null : cursor.getString(index);
    }
  }

  @Override
  public long getCachingId(Slider model) {
    return model.id;
  }

  @Override
  public String getCachingColumnName() {
    return Slider$Table.ID;
  }

  @Override
  public ConditionQueryBuilder<Slider> getPrimaryModelWhere(Slider model) {
    return new ConditionQueryBuilder<Slider>(Slider.class,
        Condition.column(Slider$Table.ID).is(model.id));
  }

  @Override
  public ConditionQueryBuilder<Slider> createPrimaryModelWhere() {
    // Unlike getPrimaryModelWhere, the id here is a ? placeholder, to be bound with a value
    // wherever the clause is used.
    return new ConditionQueryBuilder<Slider>(Slider.class,
        Condition.column(Slider$Table.ID).is("?"));
  }

  @Override
  public String getCreationQuery() {
    // The insert query's upper-case column names reach these same columns, since SQLite matches
    // names without regard to case.
    return "CREATE TABLE IF NOT EXISTS `Slider`(`id` INTEGER, `title` TEXT, `thumb_url` TEXT, `detail_url` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final Slider newInstance() {
    return new Slider();
  }
}
