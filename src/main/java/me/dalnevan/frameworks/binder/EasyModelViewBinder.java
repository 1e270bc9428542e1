/*
 * Finds and builds the binder for a model by naming convention: the model's runtime class name
 * plus "$ModelViewBinder". That is a nested class named ModelViewBinder inside the model class.
 * For a model of class com.a.User, the class loaded is com.a.User$ModelViewBinder. It is built
 * through a public constructor taking a View. Every reflective checked exception is rethrown as a
 * RuntimeException.
 */
package me.dalnevan.frameworks.binder;

import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class EasyModelViewBinder {
    /**
     * Yields "$ModelViewBinder"; the dollar sign is how nested class names appear to
     * Class.forName.
     */
    private final static String MODEL_VIEW_BINDER_CLASS_TAG = "$"
            + ModelViewBinder.class.getSimpleName();

    /**
     * Each call makes a new binder and passes the view on to bind as its extra argument.
     */
    public static <T> ModelViewBinder<T> bind(T model, View view) {
        ModelViewBinder<T> modelViewBinder = getModelViewBinder(model, view);
        modelViewBinder.bind(model, view);
        return modelViewBinder;
    }

    public static <T> ModelViewBinder<T> getModelViewBinder(T model, View container) {
        ModelViewBinder<T> modelViewBinder;
        try {
            Class<? extends ModelViewBinder> modelViewBinderClass = (Class<? extends ModelViewBinder>)
                    Class.forName(model.getClass().getName() + MODEL_VIEW_BINDER_CLASS_TAG);
            // getConstructor finds only a public constructor with exactly one View parameter.
            Constructor<? extends ModelViewBinder> constructor = modelViewBinderClass.getConstructor(View.class);
            //noinspection unchecked
            modelViewBinder = (ModelViewBinder<T>) constructor.newInstance(container);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // The cause is rethrown, so the constructor's own exception shows rather than the
            // reflection wrapper.
            throw new RuntimeException(e.getCause());
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return modelViewBinder;
    }
}
