package com.quatenex.patient.registration;

/**
 * Column names for HospitalOrderTime. HOSPITAL_HOSPITALID names the foreign-key column that holds
 * the hospital's id.
 */
public final class HospitalOrderTime$Table {
    public static final String TABLE_NAME = "HospitalOrderTime";
    public static final String ID = "id";
    public static final String ORDERTIME = "ordertime";
    public static final String ORDERABLE = "orderable";
    public static final String HOSPITAL_HOSPITALID = "hospitalid";
}
