package app.ad.core.stats.splash;

/**
 * The session of the ad last shown.
 */
public class SplashTracker {
    public static String sessionId;
}
