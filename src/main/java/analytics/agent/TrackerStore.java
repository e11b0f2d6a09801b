/*
 * Lazily created singleton that forwards events, event-name lists and a listener to EventTracker,
 * and reads preference values from PrefsStore under decoded prefixes joined to the caller's key.
 */
package analytics.agent;

import java.util.ArrayList;
import java.util.HashMap;

import app.base.base.util.util.StringDecoder;
import app.base.base.util.util.StringDecoder2;
import app.pelrevo.PrefsStore;

/**
 * 记录埋点日志上报
 */
public class TrackerStore {

    public interface EventCallback {

        void onEvent(String event, HashMap<String, String> params);
    }

    public static TrackerStore instance;

    public static TrackerStore getInstance() {
        if (instance == null) {
            instance = new TrackerStore();
        }
        return instance;
    }

    public TrackerStore() {
    }

    public void reportEvent(String event, HashMap<String, String> params) {
        EventTracker.getInstance().dispatchEvent(event, params);
    }

    public void reportList(ArrayList<String> params) {
        EventTracker.getInstance().setEventNames(params);
    }

    public void registerListener(EventCallback listener) {
        EventTracker.getInstance().setListener(listener);
    }

    /**
     * Returns -1 when nothing is stored, which tells absence apart from a stored zero.
     */
    public long getLong(String key) {
        String value = StringDecoder.decode(new byte[]{}, 117) + key;
        return PrefsStore.getLong(value, -1L);
    }

    public int getInt(String key) {
        String value = StringDecoder2.decode(new byte[]{}, 7) + key;
        return PrefsStore.getInt(value, 0);
    }

    /**
     * Differs from getInt only in the decoder call that builds the prefix, so the two read
     * separate keys; both fall back to 0.
     */
    public int getIntDefault(String key) {
        String value = StringDecoder.decode(new byte[]{}, 71) + key;
        return PrefsStore.getInt(value, 0);
    }

    /**
     * Falls back to false when the prefixed key has no stored value.
     */
    public boolean getBoolean(String key) {
        String value = StringDecoder.decode(new byte[]{}, 132) + key;
        return PrefsStore.getBoolean(value, false);
    }
}
