/*
 * Builds and field-injects UserInfoFragment for Dagger 1. attach must run first, because get and
 * injectMembers read the two bindings it resolves and would hit null before it. The first binding
 * is BocaiService and the second is BaseFragment's members binding. get calls the no-arg
 * constructor and then injectMembers. injectMembers sets service and then hands the same object to
 * the superclass binding, so inherited fields are filled after this class's own.
 */
package com.quatenex.patient.accounts;

import com.quatenex.patient.BocaiService;
import com.quatenex.patient.app.BaseFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<UserInfoActivity.UserInfoFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * <ul>
 * <li>Creating new instances via {@code UserInfoFragment()}
 * <li>Injecting the linked fields.
 * </ul>
 */
public final class UserInfoActivity$UserInfoFragment$$InjectAdapter extends Binding<UserInfoActivity.UserInfoFragment> implements Provider<UserInfoActivity.UserInfoFragment>, MembersInjector<UserInfoActivity.UserInfoFragment> {
  private Binding<BocaiService> service;
  private Binding<BaseFragment> supertype;

  /**
   * The first key serves get and the members/ key serves injectMembers; false marks the binding as
   * not a singleton.
   */
  public UserInfoActivity$UserInfoFragment$$InjectAdapter() {
    super("com.quatenex.patient.accounts.UserInfoActivity$UserInfoFragment", "members/com.quatenex.patient.accounts.UserInfoActivity$UserInfoFragment", false, UserInfoActivity.UserInfoFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    service = (Binding<BocaiService>) linker.requestBinding("com.quatenex.patient.BocaiService", UserInfoActivity.UserInfoFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quatenex.patient.app.BaseFragment", UserInfoActivity.UserInfoFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Only members-injection dependencies are reported, since the no-arg constructor needs no
   * bindings, so getBindings is left untouched.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(service);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UserInfoActivity.UserInfoFragment get() {
    UserInfoActivity.UserInfoFragment result = new UserInfoActivity.UserInfoFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UserInfoActivity.UserInfoFragment object) {
    object.service = service.get();
    supertype.injectMembers(object);
  }

}
