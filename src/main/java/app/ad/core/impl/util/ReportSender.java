package app.ad.core.impl.util;

/**
 * Keeps the time reporting started: when the process first reports.
 */
public class ReportSender {

    private static final long START_TIME = System.currentTimeMillis();

    public static long getStartTime() {
        return START_TIME;
    }
}
