/*
 * Tells the injector how to build HomeService: a no-argument constructor and no instance fields to
 * fill.
 */
package com.quatenex.patient;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class HomeService$$InjectAdapter extends Binding<HomeService> implements Provider<HomeService> {

  public HomeService$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so every get() call yields a separate
    // HomeService.
    super("com.quatenex.patient.HomeService", "members/com.quatenex.patient.HomeService", false, HomeService.class);
  }

  @Override
  public HomeService get() {
    // Nothing is injected here because HomeService's only injected field is static and is filled
    // separately.
    HomeService result = new HomeService();
    return result;
  }
}
