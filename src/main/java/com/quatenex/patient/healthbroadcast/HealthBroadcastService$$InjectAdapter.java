/*
 * Dagger binding for HealthBroadcastService: get builds each instance with the no-argument
 * constructor and injects no members, because the service's dependencies are static fields.
 */
package com.quatenex.patient.healthbroadcast;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding representing an object's dependencies.
 * <p/>
 * 为了一个对象的依赖注入拥有的绑定
 */
public final class HealthBroadcastService$$InjectAdapter extends Binding<HealthBroadcastService> implements Provider<HealthBroadcastService> {

  public HealthBroadcastService$$InjectAdapter() {
    // The keys are the provide key and the members key, and false marks the binding as not a
    // singleton.
    super("com.quatenex.patient.healthbroadcast.HealthBroadcastService", "members/com.quatenex.patient.healthbroadcast.HealthBroadcastService", false, HealthBroadcastService.class);
  }

  @Override
  public HealthBroadcastService get() {
    HealthBroadcastService result = new HealthBroadcastService();
    return result;
  }
}
