/*
 * Declares the DBFlow database that the model tables use, with its name and schema version.
 */
package com.quatenex.patient.model;

import com.raizlabs.android.dbflow.annotation.Database;

@Database(name = AppDatabase.NAME, version = AppDatabase.VERSION)
public class AppDatabase {

  public static final String NAME = "AppDatabase";
  public static final int VERSION = 2;
}
