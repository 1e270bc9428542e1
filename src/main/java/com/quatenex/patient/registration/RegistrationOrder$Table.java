package com.quatenex.patient.registration;

/**
 * Column-name constants for the RegistrationOrder table that match getCreationQuery;
 * HOSPITAL_HOSPITAL_ID and PATIENT_PATIENT_ID name the foreign-key columns that hold the linked
 * Hospital and Patient ids.
 */
public final class RegistrationOrder$Table {
  public static final String TABLE_NAME = "RegistrationOrder";

  public static final String ID = "id";
  public static final String ORDERID = "orderid";
  public static final String STARTTIME = "starttime";
  public static final String ENDTIME = "endtime";
  public static final String REMARK = "remark";
  public static final String DEPARTMENT = "department";
  public static final String TYPE = "type";
  public static final String RANK = "rank";
  public static final String HOSPITAL_HOSPITAL_ID = "hospital_id";
  public static final String PATIENT_PATIENT_ID = "patient_id";
}
