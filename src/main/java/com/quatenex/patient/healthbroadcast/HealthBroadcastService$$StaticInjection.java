/*
 * Fills HealthBroadcastService's two static fields through Dagger. attach asks the linker for the
 * BocaiService binding and the location Observable binding. inject then copies each binding's
 * value into the matching static field, so attach must run first.
 */
package com.quatenex.patient.healthbroadcast;

import com.baidu.location.BDLocation;
import com.quatenex.patient.BocaiService;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

import rx.Observable;

/**
 * A binding representing an object's static dependencies.
 * 一个对象的静态依赖注入绑定
 */
public final class HealthBroadcastService$$StaticInjection extends StaticInjection {

  private Binding<BocaiService> bocaiService;
  private Binding<Observable<BDLocation>> locateObservable;

  @Override
  public void attach(Linker linker) {
    // The keys are canonical type names, and HealthBroadcastService is passed as the class that
    // requires the binding.
    locateObservable = (Binding<Observable<BDLocation>>) linker.requestBinding("rx.Observable<com.baidu.location.BDLocation>", HealthBroadcastService.class, getClass().getClassLoader());
    bocaiService = (Binding<BocaiService>) linker.requestBinding("com.quatenex.patient.BocaiService", HealthBroadcastService.class, getClass().getClassLoader());
  }

  @Override
  public void inject() {
    HealthBroadcastService.locateObservable = locateObservable.get();
    HealthBroadcastService.bocaiService = bocaiService.get();
  }

}
