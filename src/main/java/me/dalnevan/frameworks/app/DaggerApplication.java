/*
 * Extends the base startup with a Dagger graph, which inject(Object) then uses to fill objects.
 */
package me.dalnevan.frameworks.app;

import java.util.ArrayList;
import java.util.List;

import dagger.ObjectGraph;
import me.dalnevan.frameworks.AndroidModule;

/**
 * Builds the object graph from AndroidModule and the application's modules, and fills the static
 * injections.
 */
public abstract class DaggerApplication extends BaseApplication {
    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        List<Object> modules = new ArrayList<Object>();
        // AndroidModule comes first, supplying the @ForApplication Context; the subclass's list is
        // added after it and must not be null.
        modules.add(new AndroidModule(this));
        modules.addAll(getApplicationModule());
        objectGraph = ObjectGraph.create(modules.toArray());
        objectGraph.injectStatics();
    }

    protected abstract List getApplicationModule();

    /**
     * Valid only after onCreate has built the graph.
     */
    public void inject(Object object) {
        objectGraph.inject(object);
    }
}
