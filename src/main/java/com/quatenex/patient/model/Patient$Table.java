/*
 * Column name constants for the Patient table; User$Adapter also uses ID from here as the User
 * table's key.
 */
package com.quatenex.patient.model;

public final class Patient$Table {
    public static final String TABLE_NAME = "Patient";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String GENDER = "gender";
    public static final String BIRTHDAY = "birthday";
    public static final String PHONE = "phone";
}
