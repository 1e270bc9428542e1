package com.quatenex.patient.accounts;

import com.quatenex.patient.BocaiService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to the members of RegisterActivity2.RegisterFragment2.  This
 * binding can also be used to inject the members onto an instance of RegisterFragment2.
 */
public final class RegisterActivity2$RegisterFragment2$$InjectAdapter extends Binding<RegisterActivity2.RegisterFragment2> implements Provider<RegisterActivity2.RegisterFragment2>, MembersInjector<RegisterActivity2.RegisterFragment2> {
  private Binding<BocaiService> httpsService;
  private Binding<AccountAuthenticatorFragment> supertype;

  public RegisterActivity2$RegisterFragment2$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag (false, so each get()
    // makes a new instance) and the class that requires it.
    super("com.quatenex.patient.accounts.RegisterActivity2$RegisterFragment2", "members/com.quatenex.patient.accounts.RegisterActivity2$RegisterFragment2", false, RegisterActivity2.RegisterFragment2.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime according to
   * their dependencies (eg. what bindings are required to construct instances).
   */
  @Override
  public void attach(Linker linker) {
    // The key includes the Named("https") qualifier and must match the annotation on the field, or
    // linking fails.
    httpsService = (Binding<BocaiService>) linker.requestBinding("@javax.inject.Named(value=https)/com.quatenex.patient.BocaiService", RegisterActivity2.RegisterFragment2.class, getClass().getClassLoader());
    // The members binding of the superclass lets its injected fields be filled as well.
    supertype = (Binding<AccountAuthenticatorFragment>) linker.requestBinding("members/com.quatenex.patient.accounts.AccountAuthenticatorFragment", RegisterActivity2.RegisterFragment2.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve a list of dependencies of the class
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(httpsService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegisterActivity2.RegisterFragment2 get() {
    // Makes a fragment with its no-arg constructor, then fills its injected fields.
    RegisterActivity2.RegisterFragment2 result = new RegisterActivity2.RegisterFragment2();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegisterActivity2.RegisterFragment2 object) {
    // Sets this class's field first, then hands the object to the superclass binding.
    object.httpsService = httpsService.get();
    supertype.injectMembers(object);
  }

}
