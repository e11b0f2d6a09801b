package app.sdk.base.common.report;

import android.content.Context;

import java.util.HashMap;

import app.data.analytics.core.Analytics;
import app.sdk.base.common.report.api.EventReporter;

/**
 * Holds the reporter that the app's events go to: the app's analytics.
 */
public class ReportManager {
    public static EventReporter reporter = new EventReporter() {
        @Override
        public void onEvent(Context context, String event, HashMap<String, String> values) {
            Analytics.trackEvent(event, new HashMap<String, Object>(values));
        }
    };
}
