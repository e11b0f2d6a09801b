/*
 * Sends a named event to the shared reporter, together with the app context and an empty parameter
 * map.
 */
package com.thirdparty;

import java.util.HashMap;

import app.sdk.base.common.report.ReportManager;
import app.sdk.base.common.report.api.EventReporter;
import app.sdk.common.context.holder.AppContextHolder;

/**
 * Reports an app event through the app's event reporter.
 */
public class SdkBridge {

    public static void report(String event) {
        EventReporter reporter = ReportManager.reporter;
        // If no reporter has been set, the event is dropped without notice.
        if (reporter != null) {
            reporter.onEvent(AppContextHolder.getInstance().getContext(), event, new HashMap<String, String>());
        }
    }
}
