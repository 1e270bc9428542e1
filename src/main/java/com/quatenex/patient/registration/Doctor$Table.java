/*
 * Holds the Doctor table name and its column names as constants, which Doctor$Adapter uses for
 * ContentValues keys, cursor lookups and id conditions. The names are lower-case, as in the
 * creation query, and SQLite matches them against the upper-case names of the insert query without
 * regard to case.
 */
package com.quatenex.patient.registration;

public final class Doctor$Table {

    public static final String TABLE_NAME = "Doctor";

    /**
     * The id column is both the primary key and the caching column.
     */
    public static final String ID = "id";

    public static final String NAME = "name";

    public static final String TRUENAME = "truename";

    public static final String PROFESSIONAL_TITLE = "professional_title";

    public static final String SPECIALTY = "specialty";

    public static final String KESHI = "keshi";

    public static final String INTRODUCTION = "introduction";

    public static final String RECOMMEND_INDEX = "recommend_index";

    public static final String AVATAR_URL = "avatar_url";

    public static final String ANSWERED_CNT = "answered_cnt";

    public static final String CONSULT_CNT = "consult_cnt";

    public static final String ADDTIME = "addtime";

    public static final String ISONLINE = "isonline";

    public static final String HXID = "hxid";

    public static final String HXPASS = "hxpass";

    public static final String FOLLOW = "follow";

    public static final String HOSPITAL = "hospital";

    public static final String ORDERS = "orders";

    public static final String STARTS = "starts";

    public static final String FEE = "fee";

    public static final String FEEBI = "feebi";

    public static final String TOTALFEE = "totalfee";
}
