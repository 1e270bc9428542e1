/*
 * Stores followed doctors in a table of their own that has the Doctor table's columns. Binding,
 * loading and the SQL text are delegated to a private Doctor$Adapter. The insert and creation
 * queries are Doctor's, with the backquoted table name swapped. Existence checks and the
 * primary-key clauses query AttentionDoctor through Doctor$Table's id column.
 */
package com.quatenex.patient.registration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps AttentionDoctor to the "AttentionDoctor" table, whose columns are the Doctor table's: the
 * fields are bound and loaded by Doctor$Adapter.
 */
public final class AttentionDoctor$Adapter extends ModelAdapter<AttentionDoctor> {
  /**
   * Works for AttentionDoctor models because AttentionDoctor extends Doctor, so every delegated
   * call receives a Doctor.
   */
  private final Doctor$Adapter doctorAdapter = new Doctor$Adapter();

  @Override
  public Class<AttentionDoctor> getModelClass() {
    return AttentionDoctor.class;
  }

  @Override
  public String getTableName() {
    return AttentionDoctor$Table.TABLE_NAME;
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Only the exact text `Doctor` is replaced, so the column list and placeholders stay as
    // Doctor$Adapter builds them.
    return doctorAdapter.getInsertStatementQuery().replace("`Doctor`", "`AttentionDoctor`");
  }

  @Override
  public void bindToStatement(SQLiteStatement statement, AttentionDoctor model) {
    doctorAdapter.bindToStatement(statement, model);
  }

  @Override
  public void bindToContentValues(ContentValues contentValues, AttentionDoctor model) {
    doctorAdapter.bindToContentValues(contentValues, model);
  }

  @Override
  public boolean exists(AttentionDoctor model) {
    // Queries the AttentionDoctor table, so a doctor stored only in the Doctor table does not
    // count as existing here.
    return new Select().from(AttentionDoctor.class).where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public void loadFromCursor(Cursor cursor, AttentionDoctor model) {
    doctorAdapter.loadFromCursor(cursor, model);
  }

  @Override
  public long getCachingId(AttentionDoctor model) {
    return model.getId();
  }

  @Override
  public String getCachingColumnName() {
    return Doctor$Table.ID;
  }

  @Override
  public ConditionQueryBuilder<AttentionDoctor> getPrimaryModelWhere(AttentionDoctor model) {
    // Doctor$Table.ID names the id column, which this table shares with Doctor.
    return new ConditionQueryBuilder<AttentionDoctor>(AttentionDoctor.class,
        Condition.column(Doctor$Table.ID).is(model.getId()));
  }

  @Override
  public ConditionQueryBuilder<AttentionDoctor> createPrimaryModelWhere() {
    return new ConditionQueryBuilder<AttentionDoctor>(AttentionDoctor.class,
        Condition.column(Doctor$Table.ID).is("?"));
  }

  @Override
  public String getCreationQuery() {
    return doctorAdapter.getCreationQuery().replace("`Doctor`", "`AttentionDoctor`");
  }

  @Override
  public final AttentionDoctor newInstance() {
    return new AttentionDoctor();
  }
}
