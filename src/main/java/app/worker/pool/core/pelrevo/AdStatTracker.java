package app.worker.pool.core.pelrevo;

/**
 * The prefix AppContextHolder puts before a meta-data key for its second try. The tree does not
 * carry the prefix's value, so it is empty.
 */
public class AdStatTracker {
    public static String fp = "";
}
