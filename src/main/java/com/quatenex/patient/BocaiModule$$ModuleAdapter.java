/*
 * Registers the five provider bindings of BocaiModule with the object graph. Each binding is keyed
 * by a string made of an optional qualifier, a slash, then the type name. Each nested adapter
 * looks up its dependency from the Linker in attach, reports it in getDependencies, and in get
 * calls the matching module method with the resolved value. The bindings form a chain: Gson feeds
 * both RestAdapter bindings, the plain RestAdapter feeds the plain BocaiService, and the
 * https-named RestAdapter feeds the https-named BocaiService. attach must run before get, because
 * the dependency fields stay null until then.
 */
package com.quatenex.patient;

import com.google.gson.Gson;
import com.quatenex.patient.accounts.BocaiAccountService;
import com.quatenex.patient.app.BocaiApplication;
import com.quatenex.patient.clinic.ClinicService;
import com.quatenex.patient.healthbroadcast.HealthBroadcastService;
import com.quatenex.patient.medicalrecord.MedicalRecordService;
import com.quatenex.patient.registration.RegistrationService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import me.dalnevan.frameworks.baidu.location.BaiduLocationModule;

import retrofit.RestAdapter;

public final class BocaiModule$$ModuleAdapter extends ModuleAdapter<BocaiModule> {
  /**
   * Keys of the classes whose fields the graph may inject. The members/ prefix marks
   * members-injection keys rather than provided types, and the entries follow the order of the
   * injects list on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.quatenex.patient.accounts.LoginActivity$LoginFragment", "members/com.quatenex.patient.accounts.RegisterActivity$RegisterFragment", "members/com.quatenex.patient.accounts.RegisterActivity2$RegisterFragment2", "members/com.quatenex.patient.healthbroadcast.HealthBroadcastActivity$HealthBroadcastFragment", "members/com.quatenex.patient.healthbroadcast.HealthBroadcastActivity$HealthBroadcastListFragment", "members/com.quatenex.patient.accounts.UserProfileFragment", "members/com.quatenex.patient.accounts.UserInfoActivity$UserInfoFragment", "members/com.quatenex.patient.accounts.SettingsFragment", "members/com.quatenex.patient.accounts.PasswordModificationActivity$PasswordModificationFragment", "members/com.quatenex.patient.registration.RegistrationHomeActivity$RegistrationHomeFragment", "members/com.quatenex.patient.registration.RegistrationHospitalChooseActivity$RegistrationHospitalChooseFragment", "members/com.quatenex.patient.registration.PatientEditActivity$RegistrationPatientAddFragment", "members/com.quatenex.patient.registration.RegistrationHospitalDetailActivity$RegistrationHospitalDetailFragment", "members/com.quatenex.patient.medicalrecord.MedicalRecordCreateActivity$MedicalRecordAddFragment", "members/com.quatenex.patient.registration.RegistrationDoctorDetailActivity$DoctorDetailFragment", "members/com.quatenex.patient.medicalrecord.medicalprogress.MedicalProcessEditActivity$MedicalProcessEditFragment", "members/com.quatenex.patient.accounts.FindPasswordGetVerifyCodeFragment", "members/com.quatenex.patient.accounts.FindPasswordInputFragment", "members/com.quatenex.patient.accounts.RegisterActivity$RegisterUsernameFragment", "members/com.quatenex.patient.module.clinic.HomeFragment", "members/com.quatenex.patient.clinic.ClinicExpertsFragment", "members/com.quatenex.patient.accounts.PayMoneyFragment", "members/com.quatenex.patient.clinic.PayFragment", "members/com.quatenex.patient.clinic.ClinicChatActivity" };

  /**
   * Classes that get static-field injection when the graph runs its static injections. These are
   * the same eight classes listed in the annotation's staticInjections.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { BocaiAccountService.class, HealthBroadcastService.class, RegistrationService.class, UploadService.class, ClinicService.class, MedicalRecordService.class, HomeService.class, BocaiApplication.class };

  /**
   * Modules pulled into the same graph, so the bindings of BaiduLocationModule are available
   * alongside these.
   */
  private static final Class<?>[] INCLUDES = { BaiduLocationModule.class };

  public BocaiModule$$ModuleAdapter() {
    // After INCLUDES, false means this module does not override other bindings. The first true
    // marks it complete, so all its dependencies must resolve within the graph. The second true
    // marks it a library, so its unused bindings are not reported.
    super(BocaiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public BocaiModule newModule() {
    return new BocaiModule();
  }

  @Override
  public void getBindings(BindingsGroup map, BocaiModule module) {
    // Each key here must match, character for character, the key that a dependent adapter passes
    // to requestBinding. For example, the https BocaiService adapter requests the key registered
    // for the named RestAdapter two lines above, and any mismatch would leave that dependency
    // unresolved at link time.
    map.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=https)/retrofit.RestAdapter", new ProvideHttpsRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.quatenex.patient.BocaiService", new ProvideBocaiServiceProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=https)/com.quatenex.patient.BocaiService", new ProvideHttpsBocaiServiceProvidesAdapter(module));
  }

  /**
   * Gson needs no other binding, so this adapter overrides neither attach nor getDependencies, and
   * get simply delegates to provideGson.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final BocaiModule module;

    public ProvideGsonProvidesAdapter(BocaiModule module) {
      // The arguments are the provided key, then true for singleton scope (matching @Singleton on
      // the method), then the module class and method name that this binding stands for.
      super("com.google.gson.Gson", true, "com.quatenex.patient.BocaiModule", "provideGson");
      this.module = module;
      // Library bindings are exempt from the unused-binding check, which mirrors library = true on
      // the module.
      setLibrary(true);
    }

    @Override
    public Gson get() {
      return module.provideGson();
    }
  }

  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
    private final BocaiModule module;

    /**
     * Filled in by attach and null before linking, so calling get first would throw a
     * NullPointerException.
     */
    private Binding<Gson> gson;

    public ProvideRestAdapterProvidesAdapter(BocaiModule module) {
      super("retrofit.RestAdapter", true, "com.quatenex.patient.BocaiModule", "provideRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Asks the linker for the binding under the plain Gson key, naming BocaiModule as the class
      // that needs it.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", BocaiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring gson here lets the graph link and validate it before this binding is used.
      getBindings.add(gson);
    }

    @Override
    public RestAdapter get() {
      // Gson comes from its own singleton binding, so both RestAdapter bindings share one Gson
      // instance.
      return module.provideRestAdapter(gson.get());
    }
  }

  public static final class ProvideHttpsRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
    private final BocaiModule module;

    private Binding<Gson> gson;

    public ProvideHttpsRestAdapterProvidesAdapter(BocaiModule module) {
      // Has the same shape as the plain RestAdapter adapter, but uses the https-qualified key and
      // calls provideHttpsRestAdapter.
      super("@javax.inject.Named(value=https)/retrofit.RestAdapter", true, "com.quatenex.patient.BocaiModule", "provideHttpsRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The https RestAdapter still uses the unqualified Gson, because no https-named Gson binding
      // is registered.
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", BocaiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(gson);
    }

    @Override
    public RestAdapter get() {
      return module.provideHttpsRestAdapter(gson.get());
    }
  }

  /**
   * Depends on the unqualified RestAdapter, so the service created here goes through the plain
   * adapter.
   */
  public static final class ProvideBocaiServiceProvidesAdapter extends ProvidesBinding<BocaiService> implements Provider<BocaiService> {
    private final BocaiModule module;

    private Binding<RestAdapter> restAdapter;

    public ProvideBocaiServiceProvidesAdapter(BocaiModule module) {
      super("com.quatenex.patient.BocaiService", true, "com.quatenex.patient.BocaiModule", "provideBocaiService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // With the plain key, this resolves to the binding from ProvideRestAdapterProvidesAdapter
      // rather than the https one.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", BocaiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public BocaiService get() {
      // Both this binding and its RestAdapter are singleton-scoped, so provideBocaiService runs
      // once per graph.
      return module.provideBocaiService(restAdapter.get());
    }
  }

  public static final class ProvideHttpsBocaiServiceProvidesAdapter extends ProvidesBinding<BocaiService> implements Provider<BocaiService> {
    private final BocaiModule module;

    private Binding<RestAdapter> restAdapter;

    public ProvideHttpsBocaiServiceProvidesAdapter(BocaiModule module) {
      super("@javax.inject.Named(value=https)/com.quatenex.patient.BocaiService", true, "com.quatenex.patient.BocaiModule", "provideHttpsBocaiService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requests the https-qualified RestAdapter. Using the plain key here would build the named
      // https service on the plain adapter instead.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("@javax.inject.Named(value=https)/retrofit.RestAdapter", BocaiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public BocaiService get() {
      // Both BocaiService bindings create the same interface type and differ only in which
      // RestAdapter builds it.
      return module.provideHttpsBocaiService(restAdapter.get());
    }
  }
}
