/*
 * Keeps one lazily created shared Session whose start time stays 0 until callers set it.
 */
package app.data.analytics.tracking.session;

public class Session {
    public static Session instance = null;
    public long startTime = 0;

    public static Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }
}
