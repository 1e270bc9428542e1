/*
 * Supplies and injects HomeFragment for Dagger. attach asks the linker for the BDLocation
 * observable binding and the PullToRefreshScrollViewFragment members binding. getDependencies
 * reports both as members-injection dependencies, so attach must run before get or injectMembers.
 * get builds a fragment with the no-argument constructor and then injects it.
 */
package com.quatenex.patient.module.clinic;

import com.baidu.location.BDLocation;
import com.quatenex.patient.app.PullToRefreshScrollViewFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * Injector of {@link HomeFragment}.
 */
public final class HomeFragment$$InjectAdapter extends Binding<HomeFragment> implements Provider<HomeFragment>, MembersInjector<HomeFragment> {
  private Binding<Observable<BDLocation>> locateObservable;
  private Binding<PullToRefreshScrollViewFragment> supertype;

  public HomeFragment$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get returns a new fragment.
    super("com.quatenex.patient.module.clinic.HomeFragment", "members/com.quatenex.patient.module.clinic.HomeFragment", false, HomeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    locateObservable = (Binding<Observable<BDLocation>>) linker.requestBinding("rx.Observable<com.baidu.location.BDLocation>", HomeFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key only, so it fills the superclass's fields
    // without constructing anything.
    supertype = (Binding<PullToRefreshScrollViewFragment>) linker.requestBinding("members/com.quatenex.patient.app.PullToRefreshScrollViewFragment", HomeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(locateObservable);
    injectMembersBindings.add(supertype);
  }

  @Override
  public HomeFragment get() {
    HomeFragment result = new HomeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HomeFragment object) {
    // The subclass field is set first, then the superclass binding fills the inherited fields of
    // the same object.
    object.locateObservable = locateObservable.get();
    supertype.injectMembers(object);
  }

}
