/*
 * Fills the static bocaiService field of MedicalRecordService for Dagger without creating an
 * instance. attach must run first: it asks the Linker for the BocaiService binding, and inject
 * then stores that binding's get() result into the static field.
 */
package com.quatenex.patient.medicalrecord;

import com.quatenex.patient.BocaiService;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Injects the static fields of {@link MedicalRecordService} without
 * instantiating the class.
 */
public final class MedicalRecordService$$StaticInjection extends StaticInjection {
  private Binding<BocaiService> bocaiService;

  @Override
  public void attach(Linker linker) {
    bocaiService = (Binding<BocaiService>) linker.requestBinding("com.quatenex.patient.BocaiService", MedicalRecordService.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    MedicalRecordService.bocaiService = bocaiService.get();
  }

}
