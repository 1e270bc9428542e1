/*
 * Names the columns that User$Adapter binds and reads after the inherited ones; the key and the
 * other inherited column names come from Patient$Table.
 */
package com.quatenex.patient.model;

/**
 * The User table holds Patient$Table's columns and these.
 */
public final class User$Table {
    public static final String TABLE_NAME = "User";
    public static final String PASSWORD = "password";
    public static final String TOKEN = "token";
    public static final String AVATAR = "avatar";
    public static final String HXID = "hxid";
    public static final String HXPASS = "hxpass";
    public static final String MONEY = "money";
}
