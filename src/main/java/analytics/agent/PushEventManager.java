/*
 * Singleton, obtained through BaseManager's per-class lookup, that forwards events, initialization
 * and the callback straight to AnalyticsAgent and drives the UsageStats entries held in the events
 * map. Pause hooks call flush on every entry and resume hooks call markStartTime on every entry,
 * so the tracked timings follow the app's lifecycle. The putInt method stores a single integer in
 * PrefsStore.
 */
package analytics.agent;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.base.base.util.util.StringDecoder;
import app.base.base.util.util.StringDecoder2;
import app.sdk.agent.agent.AnalyticsAgent;
import app.sdk.agent.agent.impl.AgentCallback;
import app.ui.promo.PromoView;
import app.sdk.base.util.manager.BaseManager;
import app.pelrevo.PrefsStore;
import app.sdk.base.util.tools.TrackerPackage;

public class PushEventManager extends BaseManager {
    /**
     * Keyed by an integer id; public, so callers fill it, and every pause and resume hook iterates
     * it.
     */
    public final HashMap<Integer, UsageStats> events;
    private final HashMap<Integer, Long> storeKeys;
    private final HashMap<String, Boolean> mappers;

    public PushEventManager() {
        events = new HashMap<>();
        storeKeys = new HashMap<>();
        mappers = new HashMap<>();
    }

    public static PushEventManager getInstance() {
        return (PushEventManager) BaseManager.getInstance(PushEventManager.class);
    }

    /**
     * 埋点使用，上报事件行为
     *
     * @param event  事件类型
     * @param params 事件参数
     */
    public void event(String event, HashMap<String, String> params) {
        AnalyticsAgent.getInstance().onEvent(event, params);
    }

    public void init() {
        AnalyticsAgent.getInstance().init();
    }

    public void registerCallback(AgentCallback callback) {
        AnalyticsAgent.getInstance().setCallback(callback);
    }

    /**
     * Flushes only when the paused activity's local class name equals the name PromoView returns
     * and entries exist; a null activity or an empty map does nothing, and a log line is reported
     * just before flushing.
     */
    public void onActivityPause(Activity activities) {
        if (activities != null) {
            String name = activities.getLocalClassName();
            String activity = PromoView.getInstance().sendOnClick();
            if (TextUtils.equals(name, activity) && events.size() > 0) {
                TrackerPackage.reportLog(StringDecoder.decode(new byte[]{}, 218), StringDecoder.decode(new byte[]{}, 54));

                for (UsageStats stats : events.values()) {
                    stats.flush();
                }
            }
        }
    }

    public void onPauseAll() {
        if (events.size() > 0) {
            for (UsageStats stats : events.values()) {
                stats.flush();
            }
        }
    }

    public void onResumeAll() {
        if (events.size() > 0) {
            for (UsageStats stats : events.values()) {
                stats.markStartTime();
            }
        }
    }

    /**
     * Same loop as onResumeAll: marks a new start time on every tracked entry.
     */
    public void onActivityResumeAll() {
        if (events.size() > 0) {
            for (UsageStats stats : events.values()) {
                stats.markStartTime();
            }
        }
    }

    /**
     * Writes under one fixed decoded key, so each call overwrites the previously stored value.
     */
    public void putInt(int i) {
        String key = StringDecoder2.decode(new byte[]{}, 12);
        PrefsStore.putInt(key, i);
    }
}
