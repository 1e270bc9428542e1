/*
 * Alters the Question table by adding a String column named answer; addColumn registers the column
 * before super.migrate runs the alter statement.
 */
package com.quatenex.patient.model;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.quatenex.patient.clinic.Question;

public class Migration1 extends AlterTableMigration<Question> {

    public Migration1() {
        super(Question.class);
    }

    @Override
    public void migrate(SQLiteDatabase database) {
        addColumn(String.class, "answer");
        super.migrate(database);
    }

}
