/*
 * Converts Users to and from rows of the User table, reusing a Patient$Adapter for the columns
 * that User inherits. Each bind and each read first hands the model to that adapter. Then it
 * handles password, token, avatar, hxid, hxpass and money itself. The primary key and the caching
 * column are both Patient$Table.ID, because User$Table defines no id of its own.
 */
package com.quatenex.patient.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps User to the "User" table. The Patient columns come first and are bound by Patient$Adapter;
 * the account's own columns follow.
 */
public final class User$Adapter extends ModelAdapter<User> {
  private final Patient$Adapter patientAdapter = new Patient$Adapter();

  @Override
  public Class<User> getModelClass() {
    return User.class;
  }

  @Override
  public String getTableName() {
    return User$Table.TABLE_NAME;
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Positions 1 to 5 are Patient$Adapter's, 6 to 11 this adapter's.
    return "INSERT INTO `User` (`ID`, `NAME`, `GENDER`, `BIRTHDAY`, `PHONE`, `PASSWORD`, `TOKEN`, `AVATAR`, `HXID`, `HXPASS`, `MONEY`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }

  @Override
  public void bindToStatement(SQLiteStatement statement, User model) {
    patientAdapter.bindToStatement(statement, model);
    // The loop's order must follow the insert query. For example, i = 0 puts password at position
    // 6 and i = 4 puts hxpass at position 10; a null value binds SQL NULL.
    String[] texts = {model.password, model.token, model.avatar, model.hxid, model.hxpass};
    for (int i = 0; i < texts.length; i++) {
      if (texts[i] != null) {
        statement.bindString(6 + i, texts[i]);
      } else {
        statement.bindNull(6 + i);
      }
    }
    // money is a float that is widened to double for the REAL column; loadFromCursor reads it back
    // with getFloat.
    statement.bindDouble(11, model.money);
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, User model) {
    patientAdapter.bindToContentValues(contentValues, model);
    contentValues.put(User$Table.PASSWORD, model.password);
    contentValues.put(User$Table.TOKEN, model.token);
    contentValues.put(User$Table.AVATAR, model.avatar);
    contentValues.put(User$Table.HXID, model.hxid);
    contentValues.put(User$Table.HXPASS, model.hxpass);
    contentValues.put(User$Table.MONEY, model.money);
  }

  @Override
  public boolean exists(User model) {
    return new Select().from(User.class).where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public void loadFromCursor(Cursor cursor, User model) {
    // User extends Patient, so the Patient adapter can fill the inherited fields from the same
    // cursor before the User columns are read.
    patientAdapter.loadFromCursor(cursor, model);
    int index = cursor.getColumnIndex(User$Table.PASSWORD);
    if (index != -1) {
      model.password = cursor.isNull(index) ? null : cursor.getString(index);
    }
    index = cursor.getColumnIndex(User$Table.TOKEN);
    if (index != -1) {
      model.token = cursor.isNull(index) ? null : cursor.getString(index);
    }
    index = cursor.getColumnIndex(User$Table.AVATAR);
    if (index != -1) {
      model.avatar = cursor.isNull(index) ? null : cursor.getString(index);
    }
    index = cursor.getColumnIndex(User$Table.HXID);
    if (index != -1) {
      model.hxid = cursor.isNull(index) ? null : cursor.getString(index);
    }
    index = cursor.getColumnIndex(User$Table.HXPASS);
    if (index != -1) {
      model.hxpass = cursor.isNull(index) ? null : cursor.getString(index);
    }
    index = cursor.getColumnIndex(User$Table.MONEY);
    if (index != -1) {
      model.money = cursor.getFloat(index);
    }
  }

  @Override
  public long getCachingId(User model) {
    return model.id;
  }

  @Override
  public String getCachingColumnName() {
    // The User table's key column is the id column named in Patient$Table.
    return Patient$Table.ID;
  }

  @Override
  public ConditionQueryBuilder<User> getPrimaryModelWhere(User model) {
    return new ConditionQueryBuilder<User>(User.class,
        Condition.column(Patient$Table.ID).is(model.id));
  }

  @Override
  public ConditionQueryBuilder<User> createPrimaryModelWhere() {
    // Builds a template with a ? for the id, to be bound later, unlike getPrimaryModelWhere.
    return new ConditionQueryBuilder<User>(User.class,
        Condition.column(Patient$Table.ID).is("?"));
  }

  @Override
  public String getCreationQuery() {
    // The first five columns repeat the Patient table's definition, so Patient$Adapter's bindings
    // and cursor reads line up with this table.
    return "CREATE TABLE IF NOT EXISTS `User`(`id` INTEGER, `name` TEXT, `gender` TEXT, `birthday` INTEGER, `phone` TEXT, "
        + "`password` TEXT, `token` TEXT, `avatar` TEXT, `hxid` TEXT, `hxpass` TEXT, `money` REAL, PRIMARY KEY(`id`));";
  }

  @Override
  public final User newInstance() {
    return new User();
  }
}
