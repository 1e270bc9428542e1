/*
 * Fills the two static service fields of BocaiAccountService through Dagger. attach requests
 * bindings for the plain and the https-named BocaiService, and inject copies their instances into
 * the static fields, so attach must run before inject.
 */
package com.quatenex.patient.accounts;

import com.quatenex.patient.BocaiService;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

public final class BocaiAccountService$$StaticInjection extends StaticInjection {

  private Binding<BocaiService> bocaiService;
  private Binding<BocaiService> httpsBocaiService;

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
      bocaiService = (Binding<BocaiService>) linker.requestBinding("com.quatenex.patient.BocaiService", BocaiAccountService.class, getClass().getClassLoader());
      // This key carries the Named qualifier so that it matches the @Named("https") field.
      httpsBocaiService = (Binding<BocaiService>) linker.requestBinding("@javax.inject.Named(value=https)/com.quatenex.patient.BocaiService", BocaiAccountService.class, getClass().getClassLoader());
  }

  @Override public void inject() {
    BocaiAccountService.bocaiService = bocaiService.get();
    BocaiAccountService.httpsBocaiService = httpsBocaiService.get();
  }
}
