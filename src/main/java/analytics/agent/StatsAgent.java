/*
 * A single shared instance forwards app lifecycle, activity lifecycle, events and payments
 * unchanged to TrackingManager's instance. Calls that bring no context of their own read one from
 * AppContextHolder at call time, so they use whatever context is held at that moment.
 */
package analytics.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.oh.tracking.TrackingManager;

import java.util.HashMap;

import app.sdk.common.context.holder.AppContextHolder;

/**
 * The stats front the game and the tracker service use: hands each call to TrackingManager,
 * with the app's context where TrackingManager takes one.
 */
public class StatsAgent {

    private static final StatsAgent INSTANCE = new StatsAgent();

    public static StatsAgent getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        TrackingManager.getInstance().applicationAttachBaseContext(app, base);
    }

    public void applicationOnCreate(Application app) {
        TrackingManager.getInstance().applicationOnCreate(app);
    }

    /**
     * Uses the held context; if the holder has none yet, null is passed on to TrackingManager.
     */
    public void init() {
        init(context());
    }

    public void init(Context context) {
        TrackingManager.getInstance().init(context);
    }

    public void activityOnCreate(Activity activity) {
        TrackingManager.getInstance().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        TrackingManager.getInstance().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        TrackingManager.getInstance().activityOnPause(activity);
    }

    public void activityOnDestroy(Activity activity) {
        TrackingManager.getInstance().activityOnDestroy(activity);
    }

    /**
     * Both event forms add the held context, fetched again on every call.
     */
    public void event(String eventName, String label) {
        TrackingManager.getInstance().event(context(), eventName, label);
    }

    public void event(String eventName, HashMap<String, String> params) {
        TrackingManager.getInstance().event(context(), eventName, params);
    }

    /**
     * Two payment reports: one itemised with money, item, amount and price, and one split into
     * cash and coin. Source is passed on as given in both.
     */
    public void pay(double money, String item, int amount, double price, int source) {
        TrackingManager.getInstance().pay(money, item, amount, price, source);
    }

    public void pay(double cash, double coin, int source) {
        TrackingManager.getInstance().pay(cash, coin, source);
    }
}
