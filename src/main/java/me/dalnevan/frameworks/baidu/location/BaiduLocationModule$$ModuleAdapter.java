/*
 * Registers the three Baidu location providers of BaiduLocationModule with Dagger's runtime graph,
 * each under a string key. Each nested adapter looks up the bindings it needs in attach, reports
 * them in getDependencies, and in get calls the matching module method with the resolved values.
 * Together they form a chain. The Observable binding needs the LocationClient binding, which needs
 * the qualified application Context and the LocationClientOption binding. So getting the
 * observable pulls in the whole chain.
 */
package me.dalnevan.frameworks.baidu.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import me.dalnevan.frameworks.AndroidModule;

import rx.Observable;

/**
 * A manifest of {@code @Provides} methods for {@link BaiduLocationModule}.
 *
 */
public final class BaiduLocationModule$$ModuleAdapter extends ModuleAdapter<BaiduLocationModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * AndroidModule is listed as included, so its bindings join the graph alongside the three
   * contributed here.
   */
  private static final Class<?>[] INCLUDES = {
    AndroidModule.class,
  };

  public BaiduLocationModule$$ModuleAdapter() {
    super(BaiduLocationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public BaiduLocationModule newModule() {
    return new BaiduLocationModule();
  }

  @Override public void getBindings(BindingsGroup map, BaiduLocationModule module) {
    // Keys are plain strings and must match, character for character, the keys other bindings
    // request. The Observable key, for example, includes its generic argument.
    map.contributeProvidesBinding("com.baidu.location.LocationClientOption", new ProvideLocationClientOptionProvidesAdapter(module));
    map.contributeProvidesBinding("com.baidu.location.LocationClient", new ProvideLocationClientProvidesAdapter(module));
    map.contributeProvidesBinding("rx.Observable<com.baidu.location.BDLocation>", new ProvideBDLocationProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   */
  public static final class ProvideBDLocationProvidesAdapter extends ProvidesBinding<Observable<BDLocation>>
      implements Provider<Observable<BDLocation>> {
    private final BaiduLocationModule module;
    private Binding<LocationClient> locationClient;

    public ProvideBDLocationProvidesAdapter(BaiduLocationModule module) {
      // The second argument marks the binding singleton, matching @Singleton on provideBDLocation;
      // the last two name the module class and method.
      super("rx.Observable<com.baidu.location.BDLocation>", true, "me.dalnevan.frameworks.baidu.location.BaiduLocationModule", "provideBDLocation");
      this.module = module;
      // Matches library = true on the module.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The field stays null until the linker calls attach, so get must not run before linking.
      locationClient = (Binding<LocationClient>) linker.requestBinding("com.baidu.location.LocationClient", BaiduLocationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing the client here lets the graph see that this binding depends on it.
      getBindings.add(locationClient);
    }

    @Override public Observable<BDLocation> get() {
      // The resolved client is handed straight to the module method, which builds the Observable
      // around it.
      return module.provideBDLocation(locationClient.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   */
  public static final class ProvideLocationClientProvidesAdapter extends ProvidesBinding<LocationClient>
      implements Provider<LocationClient> {
    private final BaiduLocationModule module;
    private Binding<Context> applicationContext;
    private Binding<LocationClientOption> option;

    public ProvideLocationClientProvidesAdapter(BaiduLocationModule module) {
      super("com.baidu.location.LocationClient", true, "me.dalnevan.frameworks.baidu.location.BaiduLocationModule", "provideLocationClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The key carries the ForApplication qualifier in front of the type, so only a Context bound
      // with that qualifier satisfies it.
      applicationContext = (Binding<Context>) linker.requestBinding("@me.dalnevan.frameworks.ForApplication()/android.content.Context", BaiduLocationModule.class, getClass().getClassLoader());
      option = (Binding<LocationClientOption>) linker.requestBinding("com.baidu.location.LocationClientOption", BaiduLocationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationContext);
      getBindings.add(option);
    }

    @Override public LocationClient get() {
      // Arguments are passed in the module method's parameter order: context first, then option.
      return module.provideLocationClient(applicationContext.get(), option.get());
    }
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   */
  public static final class ProvideLocationClientOptionProvidesAdapter extends ProvidesBinding<LocationClientOption>
      implements Provider<LocationClientOption> {
    private final BaiduLocationModule module;

    public ProvideLocationClientOptionProvidesAdapter(BaiduLocationModule module) {
      super("com.baidu.location.LocationClientOption", true, "me.dalnevan.frameworks.baidu.location.BaiduLocationModule", "provideLocationClientOption");
      this.module = module;
      setLibrary(true);
    }

    @Override public LocationClientOption get() {
      // This provider needs no other binding, so it overrides neither attach nor getDependencies.
      return module.provideLocationClientOption();
    }
  }
}
