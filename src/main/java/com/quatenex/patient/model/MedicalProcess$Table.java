/*
 * Holds the table name and the lower-case column names of the MedicalProcess table, matching those
 * in the adapter's creation query; MEDICALRECORD_MEDICALRECORDID names the foreign key column.
 */
package com.quatenex.patient.model;

public final class MedicalProcess$Table {

    public static final String ID = "id";

    public static final String TABLE_NAME = "MedicalProcess";

    public static final String ADDTIME = "addtime";

    public static final String MEDICALRECORD_MEDICALRECORDID = "medicalRecordId";

    public static final String STATUS = "status";

    public static final String REMARK = "remark";

    public static final String URLS = "urls";

}
