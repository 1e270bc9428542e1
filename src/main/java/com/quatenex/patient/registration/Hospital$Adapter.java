/*
 * Maps Hospital objects to and from rows of the Hospital SQLite table for DBFlow. Writes go
 * through one of two paths. bindToStatement fills the sixteen placeholders of the insert query by
 * position. bindToContentValues keys values by lower-case column name. Reads go through
 * loadFromCursor, which finds each column by name. In both directions, addtime and position pass
 * through the DateTime and LatLng type converters registered with FlowManager. Row identity rests
 * on id alone: it is the primary key in the creation query and the key for caching, existence
 * checks and the primary where clause.
 */
package com.quatenex.patient.registration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.baidu.mapapi.model.LatLng;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.joda.time.DateTime;

/**
 * This is generated code. Please do not modify
 * <br>
 * This is used internally by dbflow to manage {@link Hospital}.
 */
public final class Hospital$Adapter extends ModelAdapter<Hospital> {

  /**
   * Returns the model class this adapter handles.
   */
  @Override
  public Class<Hospital> getModelClass() {
    return Hospital.class;
  }

  /**
   * Returns the table name for this model.
   */
  @Override
  public String getTableName() {
    return "Hospital";
  }

  /**
   * Used to create a SQLiteStatement for inserting an object into the DB.
   */
  @Override
  protected final String getInsertStatementQuery() {
    // The column order here must match indexes 1 to 16 in bindToStatement. SQLite matches these
    // upper-case names to the lower-case table columns without regard to case.
    return "INSERT INTO `Hospital` (`ID`, `NAME`, `GRADE`, `ADDRESS`, `WEBSITE`, `ANNOUNCEMENT`, `INTRODUCTION`, `PHONE`, `RECOMMEND_INDEX`, `ADDTIME`, `STATUS`, `POSITION`, `REGION`, `THUMB_URL`, `ORDERS`, `STARTS`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }

  /**
   * Binds the inserted values into the {@link SQLiteStatement}
   */
  @Override
  public void bindToStatement(SQLiteStatement sqLiteStatement, Hospital model) {
    // Primitive fields (id, recommend_index, status, orders, starts) are bound directly and so are
    // never NULL. Each reference field binds NULL when unset, because SQLiteStatement.bindString
    // rejects a null value.
    sqLiteStatement.bindLong(1, model.id);
    if (model.name != null) {
      sqLiteStatement.bindString(2, model.name);
    } else {
      sqLiteStatement.bindNull(2);
    }
    if (model.grade != null) {
      sqLiteStatement.bindString(3, model.grade);
    } else {
      sqLiteStatement.bindNull(3);
    }
    if (model.address != null) {
      sqLiteStatement.bindString(4, model.address);
    } else {
      sqLiteStatement.bindNull(4);
    }
    if (model.website != null) {
      sqLiteStatement.bindString(5, model.website);
    } else {
      sqLiteStatement.bindNull(5);
    }
    if (model.announcement != null) {
      sqLiteStatement.bindString(6, model.announcement);
    } else {
      sqLiteStatement.bindNull(6);
    }
    if (model.introduction != null) {
      sqLiteStatement.bindString(7, model.introduction);
    } else {
      sqLiteStatement.bindNull(7);
    }
    if (model.phone != null) {
      sqLiteStatement.bindString(8, model.phone);
    } else {
      sqLiteStatement.bindNull(8);
    }
    sqLiteStatement.bindLong(9, model.recommend_index);
    if (model.addtime != null) {
      // The DateTime converter's database value is cast to Long, so it must return a Long here or
      // the cast throws ClassCastException.
      sqLiteStatement.bindLong(10, (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(model.addtime));
    } else {
      sqLiteStatement.bindNull(10);
    }
    sqLiteStatement.bindLong(11, model.status);
    if (model.position != null) {
      // In the same way, the LatLng converter must return a String, which goes into the TEXT
      // column position.
      sqLiteStatement.bindString(12, (String) FlowManager.getTypeConverterForClass(LatLng.class).getDBValue(model.position));
    } else {
      sqLiteStatement.bindNull(12);
    }
    if (model.region != null) {
      sqLiteStatement.bindString(13, model.region);
    } else {
      sqLiteStatement.bindNull(13);
    }
    if (model.thumb_url != null) {
      sqLiteStatement.bindString(14, model.thumb_url);
    } else {
      sqLiteStatement.bindNull(14);
    }
    sqLiteStatement.bindLong(15, model.orders);
    sqLiteStatement.bindLong(16, model.starts);
  }

  /**
   * Binds the inserted values into the {@link ContentValues}
   */
  @Override
  public void bindToContentValues(ContentValues contentValues, Hospital model) {
    // Unlike bindToStatement, nulls are put as they are, since ContentValues accepts null values.
    // The converters are called even when addtime or position is null, so whatever they return for
    // null is what gets stored.
    contentValues.put("id", model.id);
    contentValues.put("name", model.name);
    contentValues.put("grade", model.grade);
    contentValues.put("address", model.address);
    contentValues.put("website", model.website);
    contentValues.put("announcement", model.announcement);
    contentValues.put("introduction", model.introduction);
    contentValues.put("phone", model.phone);
    contentValues.put("recommend_index", model.recommend_index);
    contentValues.put("addtime", (Long) FlowManager.getTypeConverterForClass(DateTime.class).getDBValue(model.addtime));
    contentValues.put("status", model.status);
    contentValues.put("position", (String) FlowManager.getTypeConverterForClass(LatLng.class).getDBValue(model.position));
    contentValues.put("region", model.region);
    contentValues.put("thumb_url", model.thumb_url);
    contentValues.put("orders", model.orders);
    contentValues.put("starts", model.starts);
  }

  /**
   * Returns true if the model exists in the DB
   */
  @Override
  public boolean exists(Hospital model) {
    // Runs a SELECT limited to the model's id and reports whether any row came back.
    return new Select().from(Hospital.class).where(getPrimaryModelWhere(model)).hasData();
  }

  /**
   * Loads an entire object from the DB
   */
  @Override
  public void loadFromCursor(Cursor cursor, Hospital model) {
    // Each column is looked up by name and skipped when the cursor lacks it (index -1). A query
    // that selects only some columns therefore leaves the other fields of model as they were.
    int index_ID = cursor.getColumnIndex("id");
    if(index_ID != -1) {
        model.id = cursor.getLong(index_ID);
    }

    int index_NAME = cursor.getColumnIndex("name");
    if(index_NAME != -1) {
      // A NULL text column sets the field to null outright, overwriting whatever the model held
      // before.
      if(cursor.isNull(index_NAME)) {
        model.name = null;
      } else {
        model.name = cursor.getString(index_NAME);
      }
    }

    int index_GRADE = cursor.getColumnIndex("grade");
    if(index_GRADE != -1) {
      if(cursor.isNull(index_GRADE)) {
        model.grade = null;
      } else {
        model.grade = cursor.getString(index_GRADE);
      }
    }

    int index_ADDRESS = cursor.getColumnIndex("address");
    if(index_ADDRESS != -1) {
      if(cursor.isNull(index_ADDRESS)) {
        model.address = null;
      } else {
        model.address = cursor.getString(index_ADDRESS);
      }
    }

    int index_WEBSITE = cursor.getColumnIndex("website");
    if(index_WEBSITE != -1) {
      if(cursor.isNull(index_WEBSITE)) {
        model.website = null;
      } else {
        model.website = cursor.getString(index_WEBSITE);
      }
    }

    int index_ANNOUNCEMENT = cursor.getColumnIndex("announcement");
    if(index_ANNOUNCEMENT != -1) {
      if(cursor.isNull(index_ANNOUNCEMENT)) {
        model.announcement = null;
      } else {
        model.announcement = cursor.getString(index_ANNOUNCEMENT);
      }
    }

    int index_INTRODUCTION = cursor.getColumnIndex("introduction");
    if(index_INTRODUCTION != -1) {
      // This can replace introduction's empty-string default with null.
      if(cursor.isNull(index_INTRODUCTION)) {
        model.introduction = null;
      } else {
        model.introduction = cursor.getString(index_INTRODUCTION);
      }
    }

    int index_PHONE = cursor.getColumnIndex("phone");
    if(index_PHONE != -1) {
      if(cursor.isNull(index_PHONE)) {
        model.phone = null;
      } else {
        model.phone = cursor.getString(index_PHONE);
      }
    }

    int index_RECOMMEND_INDEX = cursor.getColumnIndex("recommend_index");
    if(index_RECOMMEND_INDEX != -1) {
        // Primitive fields are read with no isNull check, unlike the text and converted fields.
        model.recommend_index = cursor.getInt(index_RECOMMEND_INDEX);
    }

    int index_ADDTIME = cursor.getColumnIndex("addtime");
    if(index_ADDTIME != -1) {
      if(cursor.isNull(index_ADDTIME)) {
        // On NULL the converter is given null rather than the field being cleared directly, so the
        // field gets whatever the converter returns for null.
        model.addtime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(null);
      } else {
        // The stored long goes back through the same DateTime converter that produced it on write.
        model.addtime = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class).getModelValue(cursor.getLong(index_ADDTIME));
      }
    }

    int index_STATUS = cursor.getColumnIndex("status");
    if(index_STATUS != -1) {
        model.status = cursor.getInt(index_STATUS);
    }

    int index_POSITION = cursor.getColumnIndex("position");
    if(index_POSITION != -1) {
      if(cursor.isNull(index_POSITION)) {
        model.position = (LatLng) FlowManager.getTypeConverterForClass(LatLng.class).getModelValue(null);
      } else {
        // The stored text is turned back into a LatLng by the converter registered for LatLng, the
        // same one used on write.
        model.position = (LatLng) FlowManager.getTypeConverterForClass(LatLng.class).getModelValue(cursor.getString(index_POSITION));
      }
    }

    int index_REGION = cursor.getColumnIndex("region");
    if(index_REGION != -1) {
      if(cursor.isNull(index_REGION)) {
        model.region = null;
      } else {
        model.region = cursor.getString(index_REGION);
      }
    }

    int index_THUMB_URL = cursor.getColumnIndex("thumb_url");
    if(index_THUMB_URL != -1) {
      if(cursor.isNull(index_THUMB_URL)) {
        model.thumb_url = null;
      } else {
        model.thumb_url = cursor.getString(index_THUMB_URL);
      }
    }

    int index_ORDERS = cursor.getColumnIndex("orders");
    if(index_ORDERS != -1) {
        model.orders = cursor.getInt(index_ORDERS);
    }

    int index_STARTS = cursor.getColumnIndex("starts");
    if(index_STARTS != -1) {
        model.starts = cursor.getInt(index_STARTS);
    }
  }

  /**
   * Returns the ID that should be used for caching this object.
   */
  @Override
  public long getCachingId(Hospital model) {
    // Uses the same id as the primary key, so caching identity and row identity agree.
    return model.id;
  }

  /**
   * Returns the name used for caching the primary ID.
   */
  @Override
  public String getCachingColumnName() {
    return "id";
  }

  /**
   * Returns the where conditions for this object.
   */
  @Override
  public ConditionQueryBuilder<Hospital> getPrimaryModelWhere(Hospital model) {
    // Matches exactly the one row whose id equals the model's id.
    return new ConditionQueryBuilder<Hospital>(Hospital.class, Condition.column("id").is(model.id)
    );
  }

  /**
   * Returns a new intance where the {@link ModelAdapter} primary keys should be matched.
   */
  @Override
  public ConditionQueryBuilder<Hospital> createPrimaryModelWhere() {
    // The same condition as getPrimaryModelWhere, but with "?" in place of a concrete id.
    return new ConditionQueryBuilder<Hospital>(Hospital.class, Condition.column("id").is("?"));
  }

  /**
   * Returns the CREATE TABLE sql statement for this model's table.
   */
  @Override
  public String getCreationQuery() {
    // id is the only primary key column. addtime is INTEGER and position is TEXT, to hold the
    // converters' Long and String values.
    return "CREATE TABLE IF NOT EXISTS `Hospital`(`id` INTEGER, `name` TEXT, `grade` TEXT, `address` TEXT, `website` TEXT, `announcement` TEXT, `introduction` TEXT, `phone` TEXT, `recommend_index` INTEGER, `addtime` INTEGER, `status` INTEGER, `position` TEXT, `region` TEXT, `thumb_url` TEXT, `orders` INTEGER, `starts` INTEGER, PRIMARY KEY(`id`));";
  }

  /**
   * Returns a new instance of {@link Hospital}.
   */
  @Override
  public final Hospital newInstance() {
    return new Hospital();
  }
}
