/*
 * Passes each configuration change to PayHelper's plugin controller; when there is no controller
 * the change is dropped, and low memory is ignored.
 */
package com.vivo.unionsdk.core;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

// Hands configuration changes (rotation, screen size) to the service connection.
public class ConfigChangeListener implements ComponentCallbacks {
    public final PayHelper owner;

    public ConfigChangeListener(PayHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PayHelper.getPluginController(owner) != null) {
            PayHelper.getPluginController(owner).onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
    }
}
