package com.quatenex.patient.clinic;

/**
 * Column names used in SQL and ContentValues. Keep them in sync with getCreationQuery.
 */
public final class Question$Table {

    /**
     * Question Table
     *
     */
    public static final String TABLE_NAME = "Question";

    /**
     * ID - PRIMARY KEY
     */

    public static final String ID = "id";

    /**
     * PATIENT_ID
     */

    public static final String PATIENT_PATIENT_ID = "patient_id";

    /**
     * Column holding the referenced Doctor id, a foreign key.
     */
    public static final String DOCTOR_DOCTOR_ID = "doctor_id";

    /**
     * ANSWER - Table Column.
     */

    public static final String ANSWER = "answer";

    /**
     * REMARK - Table Column.
     */

    public static final String REMARK = "remark";

    /**
     * ADDTIME - Table Column.
     */

    public static final String ADDTIME = "addtime";

    /**
     * SESSIONID - Table Column.
     */

    public static final String SESSIONID = "sessionid";

    /**
     * URLS - Table Column.
     */

    public static final String URLS = "urls";

    /**
     * TYPE - Table Column.
     */
    public static final String TYPE = "type";

}
