/*
 * Column name constants for the Member table, which Member$Adapter reads when it binds and loads
 * rows.
 */
package com.quatenex.patient.clinic;

public final class Member$Table {
    public static final String TABLE_NAME = "Member";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String AVATAR = "avatar";
    public static final String HXID = "hxid";
}
