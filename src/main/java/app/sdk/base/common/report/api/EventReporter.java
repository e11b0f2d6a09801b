package app.sdk.base.common.report.api;

import android.content.Context;

import java.util.HashMap;

/**
 * Receives the app's events with their values.
 */
public interface EventReporter {
    void onEvent(Context context, String event, HashMap<String, String> values);
}
