package com.quatenex.patient.healthbroadcast;

/**
 * Used to declare the table symbols correctly for working with the table
 */
public final class HealthBroadcast$Table {

  /**
   * The table name this class represents in the DB
   */
  public static final String TABLE_NAME = "HealthBroadcast";

  /**
   * Each constant must equal a column name in HealthBroadcast$Adapter's creation query.
   */
  public static final String ID = "id";

  public static final String TITLE = "title";

  public static final String THUMB_URL = "thumb_url";

  public static final String DETAIL_URL = "detail_url";

  public static final String CONTENT = "content";

  public static final String CREATE_TIME = "create_time";
}
