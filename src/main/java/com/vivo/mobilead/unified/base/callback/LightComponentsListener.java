package com.vivo.mobilead.unified.base.callback;

/**
 * What the light components page of an ad asks of the SDK: an action by name with its JSON parameters.
 */
public interface LightComponentsListener {
    void onAction(String action, String params);
}
