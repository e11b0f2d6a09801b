/*
 * Writes ad timing lines to the log under one tag, each with the report context's string form
 * appended.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.AdReportContext;

/**
 * Records the timings of an ad's steps (durations in ms) in the log.
 */
public class ReportTimeTracker {

    private static final String TAG = "ReportTimeTracker";

    public static void trackElapsed(AdReportContext context, long duration) {
        Logger.log(TAG, "elapsed " + duration + " " + context);
    }

    public static void trackElapsed(AdReportContext context, long start, long end) {
        // The duration is worked out here: start 1500 and end 1750 log elapsed 250, and an end
        // before the start gives a negative value.
        Logger.log(TAG, "elapsed " + (end - start) + " " + context);
    }

    public static void trackTimeout(AdReportContext context, long timeout) {
        Logger.log(TAG, "timeout " + timeout + " " + context);
    }

    public static void trackLoad(AdReportContext context, long duration) {
        Logger.log(TAG, "load " + duration + " " + context);
    }

    public static void trackShow(AdReportContext context, long duration) {
        Logger.log(TAG, "show " + duration + " " + context);
    }
}
