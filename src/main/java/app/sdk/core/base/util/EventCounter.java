package app.sdk.core.base.util;

import app.sdk.core.base.singleton.SingletonBase;

/**
 * Counts the seconds of the current session, from the counter's first use.
 */
public class EventCounter extends SingletonBase {

    private final long sessionStartTime = System.currentTimeMillis();

    public static EventCounter getInstance() {
        return (EventCounter) SingletonBase.getInstance(EventCounter.class);
    }

    public int count() {
        long now = System.currentTimeMillis();
        if (now > sessionStartTime) {
            return (int) ((now - sessionStartTime) / 1000L);
        }
        return 0;
    }
}
