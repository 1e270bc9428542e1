/*
 * Table and column names of the Slider table, shared by Slider$Adapter's queries, bindings and
 * cursor lookups.
 */
package com.quatenex.patient.module.home;

public final class Slider$Table {
    public static final String TABLE_NAME = "Slider";
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String THUMB_URL = "thumb_url";
    public static final String DETAIL_URL = "detail_url";
}
