/*
 * Declares the callbacks that a module following the lifecycle must implement. They run from the
 * Application's base-context attach and creation through the activity's creation, resume, pause,
 * results and new intents, plus an init with a context and a warmUp step.
 */
package app.pay.core.impl.sdk.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * A module that follows the app's and the game activity's lifecycle.
 */
public interface AdManager {
    void init(Context context);

    void attachBaseContext(Application application, Context base);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void onNewIntent(Intent intent);

    void warmUp();
}
