/*
 * Column name constants for the Dongtai table, one for each Dongtai field.
 */
package com.quatenex.patient.clinic;

public final class Dongtai$Table {
    public static final String TABLE_NAME = "Dongtai";
    public static final String ID = "id";
    public static final String AVATAR_URL = "avatar_url";
    public static final String INFO = "info";
}
