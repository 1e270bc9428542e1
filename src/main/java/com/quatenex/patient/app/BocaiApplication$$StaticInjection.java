/*
 * Fills the two static fields of BocaiApplication from the Dagger graph. attach looks up each
 * binding by its key, and inject, which needs attach to have run first, copies each resolved value
 * into the matching static field.
 */
package com.quatenex.patient.app;

import com.baidu.location.BDLocation;
import com.quatenex.patient.BocaiService;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

import rx.Observable;

public final class BocaiApplication$$StaticInjection extends StaticInjection {
  private Binding<Observable<BDLocation>> locateObservable;
  private Binding<BocaiService> service;

  @Override
  public void attach(Linker linker) {
    // The key is the full generic type name, so it has to match how a module provides the
    // Observable of locations.
    locateObservable = (Binding<Observable<BDLocation>>) linker.requestBinding("rx.Observable<com.baidu.location.BDLocation>", BocaiApplication.class, getClass().getClassLoader());
    service = (Binding<BocaiService>) linker.requestBinding("com.quatenex.patient.BocaiService", BocaiApplication.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    BocaiApplication.locateObservable = locateObservable.get();
    BocaiApplication.service = service.get();
  }
}
