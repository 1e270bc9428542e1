/*
 * Gives Dagger's runtime the bindings of AndroidModule without reflection. getBindings adds one
 * provider under the key for the @ForApplication Context, and that provider calls the module's
 * provideApplicationContext.
 */
package me.dalnevan.frameworks;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link AndroidModule}.
 *
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AndroidModule$$ModuleAdapter() {
    // The arrays declare no injects, static injections or includes. The flags mark the module as
    // not overriding, complete and a library, as its @Module(library = true) says.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, AndroidModule module) {
    map.contributeProvidesBinding("@me.dalnevan.frameworks.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
  }

  /**
   * A {@link ProvidesBinding @Provides} method's binding.
   *
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // The key must equal the one used in getBindings; true makes the binding a singleton,
      // matching @Singleton on the provider method.
      super("@me.dalnevan.frameworks.ForApplication()/android.content.Context", true, "me.dalnevan.frameworks.AndroidModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideApplicationContext();
    }
  }
}
