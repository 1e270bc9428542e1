/*
 * Registers the app's database with DBFlow. Three type converters come first, for DateTime, LatLng
 * and Interval fields. Then one database definition, named and versioned by AppDatabase, lists
 * sixteen model adapters, one per table, plus a single migration.
 */
package com.raizlabs.android.dbflow.config;

import com.baidu.mapapi.model.LatLng;
import com.quatenex.patient.clinic.Dongtai$Adapter;
import com.quatenex.patient.clinic.Member$Adapter;
import com.quatenex.patient.clinic.Question$Adapter;
import com.quatenex.patient.clinic.UserQuestion$Adapter;
import com.quatenex.patient.dbflow.DateTimeConverter;
import com.quatenex.patient.dbflow.IntervalConverter;
import com.quatenex.patient.dbflow.LatLngConverter;
import com.quatenex.patient.healthbroadcast.HealthBroadcast$Adapter;
import com.quatenex.patient.model.AppDatabase;
import com.quatenex.patient.model.MedicalProcess$Adapter;
import com.quatenex.patient.model.MedicalRecord$Adapter;
import com.quatenex.patient.model.Migration1;
import com.quatenex.patient.model.Patient$Adapter;
import com.quatenex.patient.model.User$Adapter;
import com.quatenex.patient.module.home.Slider$Adapter;
import com.quatenex.patient.registration.AttentionDoctor$Adapter;
import com.quatenex.patient.registration.Doctor$Adapter;
import com.quatenex.patient.registration.Hospital$Adapter;
import com.quatenex.patient.registration.HospitalNearBy$Adapter;
import com.quatenex.patient.registration.HospitalOrderTime$Adapter;
import com.quatenex.patient.registration.RegistrationOrder$Adapter;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * The app's tables, converters and migrations, as DBFlow's processor would have generated them.
 * FlowManager loads this class by name.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

  public GeneratedDatabaseHolder() {
    // These converters let adapters store fields of these types as column values and read them
    // back into objects.
    putTypeConverter(DateTime.class, new DateTimeConverter());
    putTypeConverter(LatLng.class, new LatLngConverter());
    putTypeConverter(Interval.class, new IntervalConverter());

    // Each adapter added here makes its model's table part of this database.
    // AttentionDoctor$Adapter builds its own Doctor$Adapter internally, separate from the one
    // listed here. addMigration(2, ...) attaches Migration1 to database version 2, which DBFlow
    // runs when an older database is upgraded to that version.
    putDatabase(new BaseDatabaseDefinition(AppDatabase.NAME, AppDatabase.VERSION)
        .addModelAdapter(new Patient$Adapter())
        .addModelAdapter(new User$Adapter())
        .addModelAdapter(new Member$Adapter())
        .addModelAdapter(new Doctor$Adapter())
        .addModelAdapter(new AttentionDoctor$Adapter())
        .addModelAdapter(new Hospital$Adapter())
        .addModelAdapter(new HospitalNearBy$Adapter())
        .addModelAdapter(new HospitalOrderTime$Adapter())
        .addModelAdapter(new RegistrationOrder$Adapter())
        .addModelAdapter(new Question$Adapter())
        .addModelAdapter(new UserQuestion$Adapter())
        .addModelAdapter(new MedicalRecord$Adapter())
        .addModelAdapter(new MedicalProcess$Adapter())
        .addModelAdapter(new HealthBroadcast$Adapter())
        .addModelAdapter(new Slider$Adapter())
        .addModelAdapter(new Dongtai$Adapter())
        .addMigration(2, new Migration1()));
  }
}
