package com.quatenex.patient.app;

import com.quatenex.patient.BocaiService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing com.quatenex.patient.app.BocaiBaseFragment's members.
 *
 *
 * @see BocaiBaseFragment
 * @generated
 */
public final class BocaiBaseFragment$$InjectAdapter extends Binding<BocaiBaseFragment> implements Provider<BocaiBaseFragment>, MembersInjector<BocaiBaseFragment> {
  private Binding<BocaiService> bocaiService;
  private Binding<BaseFragment> supertype;

  public BocaiBaseFragment$$InjectAdapter() {
    super("com.quatenex.patient.app.BocaiBaseFragment", "members/com.quatenex.patient.app.BocaiBaseFragment", false, BocaiBaseFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bocaiService = (Binding<BocaiService>) linker.requestBinding("com.quatenex.patient.BocaiService", BocaiBaseFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quatenex.patient.app.BaseFragment", BocaiBaseFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bocaiService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public BocaiBaseFragment get() {
    BocaiBaseFragment result = new BocaiBaseFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BocaiBaseFragment object) {
    object.bocaiService = bocaiService.get();
    supertype.injectMembers(object);
  }

}
