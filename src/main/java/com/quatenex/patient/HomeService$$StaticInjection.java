/*
 * Fills HomeService's static BocaiService field from the object graph. attach must run first to
 * resolve the binding, and inject then copies the instance into the field.
 */
package com.quatenex.patient;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class HomeService$$StaticInjection extends StaticInjection {

  private Binding<BocaiService> bocaiService;

  @Override
  public void attach(Linker linker) {
    bocaiService = (Binding<BocaiService>) linker.requestBinding("com.quatenex.patient.BocaiService", HomeService.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    // Until this runs, HomeService.bocaiService stays null and any call on it throws
    // NullPointerException.
    HomeService.bocaiService = bocaiService.get();
  }
}
