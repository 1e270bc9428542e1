package com.quatenex.patient.registration;

/**
 * Holds the table and column names shared by the adapter's ContentValues keys, cursor lookups and
 * conditions, so each string here must match the CREATE statement exactly.
 */
public final class HospitalNearBy$Table {
    /**
     * Table name returned by getTableName. It has to agree with the name written into the
     * adapter's INSERT and CREATE statements.
     */
    public static final String TABLE_NAME = "HospitalNearBy";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String GRADE = "grade";
    public static final String ADDRESS = "address";
    public static final String WEBSITE = "website";
    public static final String ANNOUNCEMENT = "announcement";
    public static final String INTRODUCTION = "introduction";
    public static final String PHONE = "phone";
    public static final String RECOMMEND_INDEX = "recommend_index";
    public static final String ADDTIME = "addtime";
    public static final String STATUS = "status";
    public static final String POSITION = "position";
    public static final String REGION = "region";
    public static final String THUMB_URL = "thumb_url";
    public static final String ORDERS = "orders";
    public static final String STARTS = "starts";
}
