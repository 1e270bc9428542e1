package com.quatenex.patient.accounts;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to the members of FindPasswordInputFragment.  This
 * binding can also be used to inject the members onto an instance of FindPasswordInputFragment.
 */
public final class FindPasswordInputFragment$$InjectAdapter extends Binding<FindPasswordInputFragment> implements Provider<FindPasswordInputFragment>, MembersInjector<FindPasswordInputFragment> {
  private Binding<RegisterActivity2.RegisterFragment2> supertype;

  public FindPasswordInputFragment$$InjectAdapter() {
    super("com.quatenex.patient.accounts.FindPasswordInputFragment", "members/com.quatenex.patient.accounts.FindPasswordInputFragment", false, FindPasswordInputFragment.class);
  }

  /**
   * It has no injected fields of its own: the superclass binding fills the inherited ones.
   */
  @Override
  public void attach(Linker linker) {
    supertype = (Binding<RegisterActivity2.RegisterFragment2>) linker.requestBinding("members/com.quatenex.patient.accounts.RegisterActivity2$RegisterFragment2", FindPasswordInputFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public FindPasswordInputFragment get() {
    FindPasswordInputFragment result = new FindPasswordInputFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FindPasswordInputFragment object) {
    supertype.injectMembers(object);
  }

}
