package com.quatenex.patient.registration;

/**
 * The AttentionDoctor table has Doctor$Table's columns.
 */
public final class AttentionDoctor$Table {
    public static final String TABLE_NAME = "AttentionDoctor";
}
