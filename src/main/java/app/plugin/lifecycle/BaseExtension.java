package app.plugin.lifecycle;

import android.app.Application;

/**
 * The base of the extensions PluginManager loads by name: it calls attachBaseContext when the app
 * attaches and onCreate when the app is created, once each.
 */
public abstract class BaseExtension {
    public boolean initialized;
    public boolean reInitialized;

    public void onCreate(Application application) {
    }

    public void attachBaseContext(Application application) {
    }
}
