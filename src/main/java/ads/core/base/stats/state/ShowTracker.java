package ads.core.base.stats.state;

/**
 * The show tag of the ad shown last (rewarded video or interstitial).
 */
public class ShowTracker {
    public static String lastShowTag;
}
