/*
 * Fills the static clinicService field of ClinicChatActivity. attach looks up the ClinicService
 * binding, and inject, which needs attach to have run, stores its instance in the one static field
 * that every activity instance shares.
 */
package com.quatenex.patient.clinic;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Helper class to inject static dependencies for {@code ClinicChatActivity}.
 */
public final class ClinicChatActivity$$StaticInjection extends StaticInjection {
  private Binding<ClinicService> clinicService;

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    clinicService = (Binding<ClinicService>) linker.requestBinding("com.quatenex.patient.clinic.ClinicService", ClinicChatActivity.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    ClinicChatActivity.clinicService = clinicService.get();
  }
}
