package com.quatenex.patient.registration;

/**
 * This is generated code. Please do not modify
 * <br>
 * Holds the table and column names used by dbflow for {@link Hospital}.
 */
public final class Hospital$Table {

  /**
   * Table name
   */
  public static final String TABLE_NAME = "Hospital";

  /**
   * Column names
   */
  public static final String ID = "id";

  /**
   * Each constant has to equal the column name in the CREATE TABLE and the keys used by
   * Hospital$Adapter. Changing a constant here alone does not change the schema.
   */
  public static final String NAME = "name";

  public static final String GRADE = "grade";

  public static final String ADDRESS = "address";

  public static final String WEBSITE = "website";

  public static final String ANNOUNCEMENT = "announcement";

  public static final String INTRODUCTION = "introduction";

  public static final String PHONE = "phone";

  public static final String RECOMMEND_INDEX = "recommend_index";

  /**
   * Stored as INTEGER through the DateTime converter.
   */
  public static final String ADDTIME = "addtime";

  public static final String STATUS = "status";

  /**
   * Stored as TEXT through the LatLng converter.
   */
  public static final String POSITION = "position";

  public static final String REGION = "region";

  public static final String THUMB_URL = "thumb_url";

  public static final String ORDERS = "orders";

  public static final String STARTS = "starts";
}
