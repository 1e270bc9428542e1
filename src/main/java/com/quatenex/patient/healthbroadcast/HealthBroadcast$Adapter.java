/*
 * Maps HealthBroadcast objects to and from the HealthBroadcast SQLite table for DBFlow. Writes go
 * either through a prepared INSERT, whose six placeholders bindToStatement fills in column order,
 * or through ContentValues. Reads copy cursor columns back into fields. The id column is both the
 * primary key and the caching id. create_time is kept as an INTEGER produced by the type converter
 * DBFlow has registered for DateTime. Null strings and a null time are stored as SQL NULL.
 */
package com.quatenex.patient.healthbroadcast;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.joda.time.DateTime;

public final class HealthBroadcast$Adapter extends ModelAdapter<HealthBroadcast> {

  @Override
  public Class<HealthBroadcast> getModelClass() {
    return HealthBroadcast.class;
  }

  @Override
  public String getTableName() {
    return "HealthBroadcast";
  }

  @Override
  @SuppressWarnings("unchecked")
  protected final String getInsertStatementQuery() {
    // The placeholder order fixes the bind indexes 1 to 6 used in bindToStatement. SQLite matches
    // these upper-case names to the lower-case columns of getCreationQuery because column names
    // are case-insensitive.
    return "INSERT INTO `HealthBroadcast` (`ID`, `TITLE`, `THUMB_URL`, `DETAIL_URL`, `CONTENT`, `CREATE_TIME`) VALUES (?, ?, ?, ?, ?, ?)";
  }

  @Override
  @SuppressWarnings("unchecked")
  public void bindToStatement(SQLiteStatement sqLiteStatement,
      HealthBroadcast healthBroadcast) {
    // id is a primitive long, so it is always bound; an unset id is stored as 0.
    sqLiteStatement.bindLong(1, healthBroadcast.id);
    if (healthBroadcast.title != null) {
      sqLiteStatement.bindString(2, healthBroadcast.title);
    } else {
      sqLiteStatement.bindNull(2);
    }
    if (healthBroadcast.thumb_url != null) {
      sqLiteStatement.bindString(3, healthBroadcast.thumb_url);
    } else {
      sqLiteStatement.bindNull(3);
    }
    if (healthBroadcast.detail_url != null) {
      sqLiteStatement.bindString(4, healthBroadcast.detail_url);
    } else {
      sqLiteStatement.bindNull(4);
    }
    if (healthBroadcast.content != null) {
      sqLiteStatement.bindString(5, healthBroadcast.content);
    } else {
      sqLiteStatement.bindNull(5);
    }
    if (healthBroadcast.create_time != null) {
      // The converter's DB value is cast to Long, so that converter must return a Long. For
      // example, a converter returning epoch milliseconds binds 1500 for a time 1.5 s after the
      // epoch.
      sqLiteStatement.bindLong(6, ((Long) FlowManager.getTypeConverterForClass(DateTime.class)
          .getDBValue(healthBroadcast.create_time)).longValue());
    } else {
      sqLiteStatement.bindNull(6);
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public void bindToContentValues(ContentValues contentValues,
      HealthBroadcast healthBroadcast) {
    // Keys are the lower-case column names from getCreationQuery.
    contentValues.put("id", healthBroadcast.id);
    contentValues.put("title", healthBroadcast.title);
    contentValues.put("thumb_url", healthBroadcast.thumb_url);
    contentValues.put("detail_url", healthBroadcast.detail_url);
    contentValues.put("content", healthBroadcast.content);
    // As in bindToStatement, a null time is stored as SQL NULL.
    if (healthBroadcast.create_time != null) {
      contentValues.put("create_time", ((Long) FlowManager.getTypeConverterForClass(DateTime.class)
              .getDBValue(healthBroadcast.create_time)).longValue());
    } else {
      contentValues.putNull("create_time");
    }
  }

  @Override
  public boolean exists(HealthBroadcast healthBroadcast) {
    // True when a row with this id exists; it uses the same id condition as getPrimaryModelWhere.
    return new Select().from(HealthBroadcast.class).where(getPrimaryModelWhere(healthBroadcast)).hasData();
  }

  @Override
  public void loadFromCursor(Cursor cursor, HealthBroadcast healthBroadcast) {
    // A column missing from the cursor gives index -1 and leaves that field unchanged, so a
    // partial projection loads only the columns it selects.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1) {
      healthBroadcast.id = cursor.getLong(index_id);
    }
    int index_title = cursor.getColumnIndex("title");
    if(index_title != -1) {
      if(cursor.isNull(index_title)) {
        healthBroadcast.title = null;
      } else {
        healthBroadcast.title = cursor.getString(index_title);
      }
    }
    int index_thumb_url = cursor.getColumnIndex("thumb_url");
    if(index_thumb_url != -1) {
      if(cursor.isNull(index_thumb_url)) {
        healthBroadcast.thumb_url = null;
      } else {
        healthBroadcast.thumb_url = cursor.getString(index_thumb_url);
      }
    }
    int index_detail_url = cursor.getColumnIndex("detail_url");
    if(index_detail_url != -1) {
      if(cursor.isNull(index_detail_url)) {
        healthBroadcast.detail_url = null;
      } else {
        healthBroadcast.detail_url = cursor.getString(index_detail_url);
      }
    }
    int index_content = cursor.getColumnIndex("content");
    if(index_content != -1) {
      if(cursor.isNull(index_content)) {
        healthBroadcast.content = null;
      } else {
        healthBroadcast.content = cursor.getString(index_content);
      }
    }
    int index_create_time = cursor.getColumnIndex("create_time");
    if(index_create_time != -1) {
      if(cursor.isNull(index_create_time)) {
        // A NULL create_time still goes through the converter, with null as input, so the field
        // gets whatever the converter returns for null.
        healthBroadcast.create_time = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class)
            .getModelValue(null);
      } else {
        // The stored number goes back through the same converter that produced it on write.
        healthBroadcast.create_time = (DateTime) FlowManager.getTypeConverterForClass(DateTime.class)
            .getModelValue(cursor.getLong(index_create_time));
      }
    }
  }

  @Override
  public long getCachingId(HealthBroadcast healthBroadcast) {
    // The primary key doubles as the cache key, matching getCachingColumnName.
    return healthBroadcast.id;
  }

  @Override
  public String getCachingColumnName() {
    return "id";
  }

  @Override
  public ConditionQueryBuilder<HealthBroadcast> getPrimaryModelWhere(
      HealthBroadcast healthBroadcast) {
    return new ConditionQueryBuilder<HealthBroadcast>(HealthBroadcast.class, 
        Condition.column("id").is(healthBroadcast.id));
  }

  @Override
  public ConditionQueryBuilder<HealthBroadcast> createPrimaryModelWhere() {
    // Uses a "?" placeholder argument where getPrimaryModelWhere uses a given object's id.
    return new ConditionQueryBuilder<HealthBroadcast>(HealthBroadcast.class, 
        Condition.column("id").is("?"));
  }

  @Override
  public String getCreationQuery() {
    // With IF NOT EXISTS, running this again does nothing. id is the primary key, so a second row
    // with the same id conflicts with the first.
    return "CREATE TABLE IF NOT EXISTS `HealthBroadcast`(`id` INTEGER, `title` TEXT, `thumb_url` TEXT, `detail_url` TEXT, `content` TEXT, `create_time` INTEGER, PRIMARY KEY(`id`));";
  }

  @Override
  public final HealthBroadcast newInstance() {
    return new HealthBroadcast();
  }
}
