/*
 * Converts Members to and from rows of the SQLite table that getCreationQuery creates.
 * bindToStatement fills the insert statement's placeholders, and bindToContentValues fills a
 * ContentValues map with the same four columns. loadFromCursor copies those columns back into a
 * model, and the two where builders match a row on its id.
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
 * Maps Member to the "Member" table, with id as the primary key. UserQuestion refers to it through
 * memberid.
 */
public final class Member$Adapter extends ModelAdapter<Member> {

  @Override
  public Class<Member> getModelClass() {
    return Member.class;
  }

  @Override
  public String getTableName() {
    return Member$Table.TABLE_NAME;
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Placeholder positions 1 to 4 follow this column list, as bindToStatement binds them.
    return "INSERT INTO `Member` (`ID`, `NAME`, `AVATAR`, `HXID`) VALUES (?, ?, ?, ?)";
  }

  @Override
  public void bindToStatement(SQLiteStatement statement, Member model) {
    statement.bindLong(1, model.id);
    // Null strings are bound as SQL NULL. The id is a primitive long, so it is always bound, and
    // an id that was never set goes in as 0.
    if (model.name != null) {
      statement.bindString(2, model.name);
    } else {
      statement.bindNull(2);
    }
    if (model.avatar != null) {
      statement.bindString(3, model.avatar);
    } else {
      statement.bindNull(3);
    }
    if (model.hxid != null) {
      statement.bindString(4, model.hxid);
    } else {
      statement.bindNull(4);
    }
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, Member model) {
    contentValues.put(Member$Table.ID, model.id);
    contentValues.put(Member$Table.NAME, model.name);
    contentValues.put(Member$Table.AVATAR, model.avatar);
    contentValues.put(Member$Table.HXID, model.hxid);
  }

  @Override
  public boolean exists(Member model) {
    // Runs a SELECT matched on the model's id and reports whether any row came back.
    return new Select().from(Member.class).where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public void loadFromCursor(Cursor cursor, Member model) {
    // getColumnIndex returns -1 when the cursor lacks a column, so a query that selects only some
    // columns leaves the other fields as they were.
    int index = cursor.getColumnIndex(Member$Table.ID);
    if (index != -1) {
      model.id = cursor.getLong(index);
    }
    index = cursor.getColumnIndex(Member$Table.NAME);
    if (index != -1) {
      model.name = cursor.isNull(index) ? null : cursor.getString(index);
    }
    index = cursor.getColumnIndex(Member$Table.AVATAR);
    if (index != -1) {
      model.avatar = cursor.isNull(index) ? null : cursor.getString(index);
    }
    index = cursor.getColumnIndex(Member$Table.HXID);
    if (index != -1) {
      model.hxid = cursor.isNull(index) ? null : cursor.getString(index);
    }
  }

  @Override
  public long getCachingId(Member model) {
    // The id also serves as the caching key, matching the column that getCachingColumnName
    // returns.
    return model.id;
  }

  @Override
  public String getCachingColumnName() {
    return Member$Table.ID;
  }

  @Override
  public ConditionQueryBuilder<Member> getPrimaryModelWhere(Member model) {
    return new ConditionQueryBuilder<Member>(Member.class,
        Condition.column(Member$Table.ID).is(model.id));
  }

  @Override
  public ConditionQueryBuilder<Member> createPrimaryModelWhere() {
    // Unlike getPrimaryModelWhere, this builds a template with a ? in place of the id value, to be
    // bound later.
    return new ConditionQueryBuilder<Member>(Member.class,
        Condition.column(Member$Table.ID).is("?"));
  }

  @Override
  public String getCreationQuery() {
    // IF NOT EXISTS lets this run again when the table already exists. SQLite ignores the case of
    // identifiers, so these lower-case names match the upper-case ones in the insert query.
    return "CREATE TABLE IF NOT EXISTS `Member`(`id` INTEGER, `name` TEXT, `avatar` TEXT, `hxid` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final Member newInstance() {
    return new Member();
  }
}
