/*
 * Fills UploadService's static BocaiService field. attach resolves the binding first, and inject
 * then copies the instance into the field.
 */
package com.quatenex.patient;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class UploadService$$StaticInjection extends StaticInjection {

  private Binding<BocaiService> bocaiService;

  @Override
  public void attach(Linker linker) {
    bocaiService = (Binding<BocaiService>) linker.requestBinding("com.quatenex.patient.BocaiService", UploadService.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    // Until this runs, UploadService.bocaiService is null and both upload methods throw on their
    // first server call.
    UploadService.bocaiService = bocaiService.get();
  }
}
