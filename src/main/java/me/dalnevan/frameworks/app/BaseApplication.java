package me.dalnevan.frameworks.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.easemob.chatuidemo.HXApplication;
import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Keeps the application Context and the activity in front, and starts the database.
 */
public abstract class BaseApplication extends HXApplication {

    public static Context ApplicationContext;

    private Activity currentActivity;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ApplicationContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationContext = this;
        FlowManager.init(this);
        // Every activity, framework or not, reports itself here through the platform.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (currentActivity == activity) {
                    setCurrentActivity(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    // An activity that is not a framework activity forwards its lifecycle through these. The
    // platform's callbacks above already hear every activity, so nothing more is recorded here.

    public void dispatchActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public void dispatchActivityStarted(Activity activity) {
    }

    public void dispatchActivityResumed(Activity activity) {
    }

    public void dispatchActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    public void dispatchActivityPaused(Activity activity) {
    }

    public void dispatchActivityStopped(Activity activity) {
    }

    public void dispatchActivityDestroyed(Activity activity) {
    }
}
