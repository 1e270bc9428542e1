/*
 * Maps RegistrationOrder objects to and from rows of the RegistrationOrder table through the
 * DBFlow ModelAdapter hooks. On writes, bindToStatement and bindToContentValues first save the
 * linked Hospital and Patient. They then store those models' ids as hospital_id and patient_id,
 * and turn the two DateTime fields into longs with the DateTime type converter registered in
 * FlowManager. loadFromCursor reverses this and runs one extra query for each linked model to
 * rebuild it from its id. The id column is the primary key; exists, the caching hooks and both
 * where builders use it, and getCreationQuery links the table to Hospital and Patient through
 * foreign keys.
 */
package com.quatenex.patient.registration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.quatenex.patient.model.Patient;

import org.joda.time.DateTime;

public final class RegistrationOrder$Adapter extends ModelAdapter<RegistrationOrder> {

  public RegistrationOrder$Adapter() {
  }

  public final Class<RegistrationOrder> getModelClass() {
    return RegistrationOrder.class;
  }

  public final String getTableName() {
    return "RegistrationOrder";
  }

  /**
   * SQLite matches column names regardless of case, so the upper-case names here reach the
   * lower-case columns declared in getCreationQuery; bindToStatement fills the ten placeholders in
   * this same order.
   */
  protected final String getInsertStatementQuery() {
    return "INSERT INTO `RegistrationOrder` (`ID`, `ORDERID`, `hospital_id`, `patient_id`, `STARTTIME`, `ENDTIME`, `REMARK`, `DEPARTMENT`, `TYPE`, `RANK`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }

  public final void bindToStatement(SQLiteStatement sqLiteStatement, RegistrationOrder model) {
    // Indexes start at 1 and follow the column list of getInsertStatementQuery; for example, index
    // 3 is hospital_id and index 10 is rank.
    sqLiteStatement.bindLong(1, model.id);
    if (model.orderid != null) {
      sqLiteStatement.bindString(2, model.orderid);
    } else {
      sqLiteStatement.bindNull(2);
    }
    if (model.hospital != null) {
      // The linked hospital is saved before its id is bound, so the row that hospital_id points at
      // is written in the same call rather than being expected to exist already.
      model.hospital.save(false);
      if (Long.valueOf(model.hospital.id) != null) {
        sqLiteStatement.bindLong(3, Long.valueOf(model.hospital.id));
      } else {
        sqLiteStatement.bindNull(3);
      }
    } else {
      sqLiteStatement.bindNull(3);
    }
    if (model.patient != null) {
      model.patient.save(false);
      if (Long.valueOf(model.patient.id) != null) {
        sqLiteStatement.bindLong(4, Long.valueOf(model.patient.id));
      } else {
        sqLiteStatement.bindNull(4);
      }
    } else {
      sqLiteStatement.bindNull(4);
    }
    if (model.starttime != null) {
      // The converter supplies the long that is stored; a null time bypasses it and is written as
      // SQL NULL.
      sqLiteStatement.bindLong(5, (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue((DateTime) model.starttime));
    } else {
      sqLiteStatement.bindNull(5);
    }
    if (model.endtime != null) {
      sqLiteStatement.bindLong(6, (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue((DateTime) model.endtime));
    } else {
      sqLiteStatement.bindNull(6);
    }
    if (model.remark != null) {
      sqLiteStatement.bindString(7, model.remark);
    } else {
      sqLiteStatement.bindNull(7);
    }
    if (model.department != null) {
      sqLiteStatement.bindString(8, model.department);
    } else {
      sqLiteStatement.bindNull(8);
    }
    if (model.type != null) {
      sqLiteStatement.bindString(9, model.type);
    } else {
      sqLiteStatement.bindNull(9);
    }
    sqLiteStatement.bindLong(10, model.rank);
  }

  public final void bindToContentValues(ContentValues contentValues, RegistrationOrder model) {
    // Keys here are the lower-case column names, unlike the upper-case ones in the insert
    // statement.
    contentValues.put("id", model.id);
    contentValues.put("orderid", model.orderid);
    if (model.hospital != null) {
      model.hospital.save(false);
      contentValues.put("hospital_id", model.hospital.id);
    } else {
      contentValues.putNull("hospital_id");
    }
    if (model.patient != null) {
      model.patient.save(false);
      contentValues.put("patient_id", model.patient.id);
    } else {
      contentValues.putNull("patient_id");
    }
    contentValues.put("starttime", (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue((DateTime) model.starttime));
    contentValues.put("endtime", (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue((DateTime) model.endtime));
    contentValues.put("remark", model.remark);
    contentValues.put("department", model.department);
    contentValues.put("type", model.type);
    contentValues.put("rank", model.rank);
  }

  public final boolean exists(RegistrationOrder model) {
    // Builds a lookup on the same id through getPrimaryModelWhere and returns true when at least
    // one row matches.
    return new Select().from(RegistrationOrder.class).where(getPrimaryModelWhere(model)).hasData();
  }

  public final void loadFromCursor(Cursor cursor, RegistrationOrder model) {
    int index_id = cursor.getColumnIndex("id");
    // getColumnIndex returns -1 when the cursor lacks the column, for example in a query that
    // selects only some columns; the field then keeps the value it already had.
    if(index_id != -1) {
      model.id = cursor.getLong(index_id);
    }

    int index_orderid = cursor.getColumnIndex("orderid");
    if(index_orderid != -1) {
      if(cursor.isNull(index_orderid)) {
        model.orderid = null;
      } else {
        model.orderid = cursor.getString(index_orderid);
      }
    }

    int index_hospital_id = cursor.getColumnIndex("hospital_id");
    if(index_hospital_id != -1 && !cursor.isNull(index_hospital_id)) {
      // Each row triggers its own Select to rebuild the hospital from its id; querySingle yields
      // null when the Hospital table has no such row, and a NULL hospital_id leaves the field
      // untouched.
      model.hospital = (Hospital) new Select().from(Hospital.class).where().and(Condition.column("id").is(Long.valueOf(cursor.getLong(index_hospital_id)))).querySingle();
    }

    int index_patient_id = cursor.getColumnIndex("patient_id");
    if(index_patient_id != -1 && !cursor.isNull(index_patient_id)) {
      model.patient = (Patient) new Select().from(Patient.class).where().and(Condition.column("id").is(Long.valueOf(cursor.getLong(index_patient_id)))).querySingle();
    }

    int index_starttime = cursor.getColumnIndex("starttime");
    if(index_starttime != -1) {
      if(cursor.isNull(index_starttime)) {
        // A NULL column is still passed to the converter, so the field gets whatever the converter
        // maps null to.
        model.starttime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue((Long) null);
      } else {
        model.starttime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(cursor.getLong(index_starttime));
      }
    }

    int index_endtime = cursor.getColumnIndex("endtime");
    if(index_endtime != -1) {
      if(cursor.isNull(index_endtime)) {
        model.endtime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue((Long) null);
      } else {
        model.endtime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(cursor.getLong(index_endtime));
      }
    }

    int index_remark = cursor.getColumnIndex("remark");
    if(index_remark != -1) {
      if(cursor.isNull(index_remark)) {
        model.remark = null;
      } else {
        model.remark = cursor.getString(index_remark);
      }
    }

    int index_department = cursor.getColumnIndex("department");
    if(index_department != -1) {
      if(cursor.isNull(index_department)) {
        model.department = null;
      } else {
        model.department = cursor.getString(index_department);
      }
    }

    int index_type = cursor.getColumnIndex("type");
    if(index_type != -1) {
      if(cursor.isNull(index_type)) {
        model.type = null;
      } else {
        model.type = cursor.getString(index_type);
      }
    }

    int index_rank = cursor.getColumnIndex("rank");
    if(index_rank != -1) {
      model.rank = cursor.getInt(index_rank);
    }
  }

  public final long getCachingId(RegistrationOrder model) {
    // The primary key also serves as the cache key, matching the column named by
    // getCachingColumnName.
    return (long) model.id;
  }

  public final String getCachingColumnName() {
    return "id";
  }

  public final ConditionQueryBuilder<RegistrationOrder> getPrimaryModelWhere(RegistrationOrder model) {
    return new ConditionQueryBuilder(RegistrationOrder.class, new Condition[]{Condition.column("id").is(model.id)});
  }

  public final ConditionQueryBuilder<RegistrationOrder> createPrimaryModelWhere() {
    // Same condition as getPrimaryModelWhere, but with "?" where the id goes, so a value can be
    // bound later instead of being written into the SQL.
    return new ConditionQueryBuilder(RegistrationOrder.class, new Condition[]{Condition.column("id").is("?")});
  }

  public final String getCreationQuery() {
    // Each %1s takes the next argument in turn, because the 1 is a minimum width and not a
    // position, so the first becomes the Hospital table name and the second the Patient table
    // name. Both foreign keys declare NO ACTION, so updates and deletes do not cascade to orders.
    return String.format("CREATE TABLE IF NOT EXISTS `RegistrationOrder`(`id` INTEGER, `orderid` TEXT, " +
            " `hospital_id` INTEGER, " +
            " `patient_id` INTEGER, `starttime` INTEGER, `endtime` INTEGER, `remark` TEXT, `department` TEXT, `type` TEXT, `rank` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`hospital_id`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`patient_id`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );",
            FlowManager.getTableName(Hospital.class),FlowManager.getTableName(Patient.class));
  }

  public final RegistrationOrder newInstance() {
    // Supplies an empty order with the field defaults, including the default type, for a row to be
    // loaded into.
    return new RegistrationOrder();
  }
}
