package app.sdk.core.base.util;

import app.data.analytics.tracking.session.Session;
import app.sdk.core.base.singleton.SingletonBase;

/**
 * Counts the seconds of the current session, which starts when the counter is first used.
 */
public class EventCounter extends SingletonBase {

    public EventCounter() {
        Session.getInstance().startTime = System.currentTimeMillis();
    }

    public static EventCounter getInstance() {
        return (EventCounter) SingletonBase.getInstance(EventCounter.class);
    }

    public int count() {
        long now = System.currentTimeMillis();
        long start = Session.getInstance().startTime;
        if (now > start) {
            return (int) ((now - start) / 1000L);
        }
        return 0;
    }
}
