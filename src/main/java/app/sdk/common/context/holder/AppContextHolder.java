/*
 * Keeps one shared holder of the Application and of the activity most recently created or resumed.
 * init stores the Application and registers the holder for activity lifecycle callbacks, which
 * then keep the activity field current. Until init runs, getApplication, getContext and
 * getActivity all return null.
 */
package app.sdk.common.context.holder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Holds the Application and the activity in front; the Application fills it at start.
 */
public class AppContextHolder implements Application.ActivityLifecycleCallbacks {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Application application;
    private Activity activity;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Repeating init with the same Application does nothing, so the callbacks are registered
        // once per Application.
        if (this.application != application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set again on resume, so returning to an older activity makes it current once more.
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only if the destroyed activity is the current one; destroying a background
        // activity keeps the front one.
        if (this.activity == activity) {
            this.activity = null;
        }
    }
}
