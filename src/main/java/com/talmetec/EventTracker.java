package com.talmetec;

import java.util.Map;

import app.data.analytics.core.Analytics;

/**
 * Sends an app event with its values to the analytics library.
 */
public class EventTracker {

    public static void trackEvent(String eventName, Map<String, Object> values) {
        Analytics.trackEvent(eventName, values);
    }
}
