package com.quatenex.patient.app;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.dalnevan.frameworks.app.DaggerApplication;

/**
 * A binding representing com.quatenex.patient.app.BocaiApplication's members.
 *
 *
 * @see BocaiApplication
 * @generated
 */
public final class BocaiApplication$$InjectAdapter extends Binding<BocaiApplication> implements Provider<BocaiApplication>, MembersInjector<BocaiApplication> {
  private Binding<DaggerApplication> supertype;

  public BocaiApplication$$InjectAdapter() {
    super("com.quatenex.patient.app.BocaiApplication", "members/com.quatenex.patient.app.BocaiApplication", false, BocaiApplication.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<DaggerApplication>) linker.requestBinding("members/me.dalnevan.frameworks.app.DaggerApplication", BocaiApplication.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public BocaiApplication get() {
    BocaiApplication result = new BocaiApplication();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BocaiApplication object) {
    supertype.injectMembers(object);
  }

}
