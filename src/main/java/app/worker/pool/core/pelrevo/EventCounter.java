/*
 * Tracks app timing: init reads or seeds a stored first-launch time through PrefsStore, stores the
 * current time under another key and starts a session clock. The two getters then measure elapsed
 * time from those fields. init must run first; otherwise both fields are zero and getTotalMillis
 * returns the full epoch time.
 */
package app.worker.pool.core.pelrevo;

import app.crypto.session.strings.codec.StringDecoder;
import app.crypto.session.strings.codec.StringDecoder2;
import app.ad.core.impl.config.Singleton;

public class EventCounter extends Singleton {

    public long firstLaunchTime;
    public long sessionStartTime;

    public static EventCounter getInstance() {
        return (EventCounter) Singleton.getInstance(EventCounter.class);
    }

    /**
     * Records the first launch time once and marks the start of the current session.
     */
    public void init() {
        long now = System.currentTimeMillis();
        String kFirstLaunchTime = StringDecoder2.decode(new byte[]{}, 48);
        firstLaunchTime = PrefsStore.getLong(kFirstLaunchTime, 0L);
        // Zero is the default returned by getLong, so it means no first-launch time has been saved
        // yet.
        if (0 == firstLaunchTime) {
            PrefsStore.putLong(StringDecoder.decode(new byte[]{}, 137), now);
            firstLaunchTime = now;
        }

        long lastLaunchTime = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 168), 0L);
        int lastLaunchOrder = 0L < lastLaunchTime ? -1 : 0L == lastLaunchTime ? 0 : 1;
        PrefsStore.putLong(StringDecoder2.decode(new byte[]{}, 183), now);
        sessionStartTime = now;
    }

    public int getSessionSeconds() {
        long now = System.currentTimeMillis();
        // The check returns 0 if the clock has moved backwards, and integer division drops partial
        // seconds, for example 2500 ms gives 2.
        if (now > sessionStartTime) {
            return (int) ((now - sessionStartTime) / 1000L);
        }
        return 0;
    }

    public long getTotalMillis() {
        long now = System.currentTimeMillis();
        if (now > firstLaunchTime) {
            return now - firstLaunchTime;
        }
        return 0L;
    }
}
