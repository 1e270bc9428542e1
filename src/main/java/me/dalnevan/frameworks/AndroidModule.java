/*
 * Dagger module that binds the @ForApplication Context, as one singleton, to the Application
 * passed to its constructor, so injecting that Context yields the Application itself.
 */
package me.dalnevan.frameworks;

import android.app.Application;
import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the application Context to the object graph.
 */
@dagger.Module(library = true)
public class AndroidModule {
    private final Application application;

    public AndroidModule(Application application) {
        this.application = application;
    }

    @Provides @Singleton @ForApplication
    Context provideApplicationContext() {
        return application;
    }
}
