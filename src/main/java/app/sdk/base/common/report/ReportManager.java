package app.sdk.base.common.report;

import app.sdk.base.common.report.api.EventReporter;

/**
 * Holds the reporter that the app's events go to; none until one is set.
 */
public class ReportManager {
    public static EventReporter reporter;
}
