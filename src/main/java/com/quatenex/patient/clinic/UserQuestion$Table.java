/*
 * Column-name constants for the `UserQuestion` table, used by the adapter as ContentValues keys,
 * cursor column lookups and query conditions. They must match the names in the adapter's CREATE
 * TABLE statement.
 */
package com.quatenex.patient.clinic;

/**
 * UserQuestion 数据库表结构定义
 */
public final class UserQuestion$Table {
    /**
     * The adapter's getTableName returns this value.
     */
    public static final String TABLE_NAME = "UserQuestion";
    public static final String ID = "id";
    public static final String GENDER = "gender";
    public static final String AGE = "age";
    public static final String REMARK = "remark";
    public static final String URLS = "urls";
    public static final String ADDTIME = "addtime";
    public static final String TYPE = "type";
    public static final String SESSIONID = "sessionid";
    /**
     * The four link columns hold the ids of the related Patient, Member, Doctor and MedicalRecord
     * rows.
     */
    public static final String PATIENT_PATIENTID = "patientid";
    public static final String MEMBER_MEMBERID = "memberid";
    public static final String DOCTOR_DOCTORID = "doctorid";
    public static final String MEDICALRECORD_MEDICALRECORDID = "medicalRecordid";
    public static final String ANSWER = "answer";
    public static final String FEE = "fee";
    public static final String GROUPID = "groupid";
    public static final String GROUPNAME = "groupname";
    public static final String STATUS = "status";
    public static final String ASKSTATUS = "askstatus";
}
