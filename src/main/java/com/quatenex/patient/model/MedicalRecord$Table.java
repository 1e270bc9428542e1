package com.quatenex.patient.model;

/**
 * Column names used by the adapter. They must match the names in the creation query.
 * PATIENT_PATIENT_ID holds the key into the Patient table.
 */
public final class MedicalRecord$Table {

/**
* The name of the model adapted to this table.
*/
public static final String TABLE_NAME = "MedicalRecord";

/**
* The ( id ) column for MedicalRecord table.
*/
public static final String ID = "id";

/**
* The ( patient ) column for MedicalRecord table.
*/
public static final String PATIENT_PATIENT_ID = "patient_id";

/**
* The ( addtime ) column for MedicalRecord table.
*/
public static final String ADDTIME = "addtime";

/**
* The ( fenqi ) column for MedicalRecord table.
*/
public static final String FENQI = "fenqi";

/**
* The ( result ) column for MedicalRecord table.
*/
public static final String RESULT = "result";

/**
* The ( methods ) column for MedicalRecord table.
*/
public static final String METHODS = "methods";

/**
* The ( content ) column for MedicalRecord table.
*/
public static final String CONTENT = "content";

}
