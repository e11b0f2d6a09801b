/*
 * Test double for AnalyticsTracker that turns each overridden callback into a short text entry in
 * the static calls list, so tests can compare the exact sequence a TrackingManager forwarded.
 * managerWith empties that list, drops the cached TrackingManager from the Singleton map, fetches
 * a new manager and loads each named tracker through its private loadTracker by reflection.
 * Because calls is static, every loaded instance writes to the same list: a manager that loads
 * this class twice records each forwarded call twice, as the event test expects.
 */
package com.oh.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.ad.core.impl.config.Singleton;
import app.analytics.base.AnalyticsTracker;

/** A tracker for the tests: writes down each call it receives. */
public class RecordingTracker extends AnalyticsTracker {

    /**
     * Entries are the method name followed by its arguments joined with spaces, e.g. pay(6.0,
     * 60.0, 5) becomes "pay 6.0 60.0 5".
     */
    public static final List<String> calls = new ArrayList<String>();

    /** A new TrackingManager with the named trackers loaded the way its config would load them. */
    public static TrackingManager managerWith(Context context, String... trackers) throws Exception {
        // Cleared first so the list holds only calls made to the manager built here.
        calls.clear();
        // Removing the cached instance keeps getInstance below from handing back a manager that an
        // earlier call already loaded with trackers.
        Singleton.InstanceMap.getMap().remove(TrackingManager.class);
        TrackingManager manager = TrackingManager.getInstance();
        // loadTracker is private, so it is reached by reflection; it takes a tracker class name
        // and the context.
        Method load = TrackingManager.class.getDeclaredMethod("loadTracker", String.class, Context.class);
        load.setAccessible(true);
        for (String name : trackers) {
            // Names are loaded in the given order, duplicates included; the event test also passes
            // a non-tracker class and an unknown name and still expects a manager back.
            load.invoke(manager, name, context);
        }
        return manager;
    }

    /**
     * Single funnel for every override, so the entry format is decided in one place.
     */
    private static void add(String call) {
        calls.add(call);
    }

    /**
     * Records only whether a context arrived, as "init true" or "init false", and always reports
     * success.
     */
    @Override public boolean init(Context context) { add("init " + (context != null)); return true; }
    /**
     * The two pay overloads are told apart by how many values follow the name: five or three.
     */
    @Override public void pay(double amount, String item, int quantity, double price, int source) { add("pay " + amount + " " + item + " " + quantity + " " + price + " " + source); }
    @Override public void pay(double amount, double value, int source) { add("pay " + amount + " " + value + " " + source); }
    @Override public void profileSignIn(String userId) { add("profileSignIn " + userId); }
    @Override public void profileSignIn(String provider, String userId) { add("profileSignIn " + provider + " " + userId); }
    @Override public void profileSignOff() { add("profileSignOff"); }
    @Override public void setPlayerLevel(int level) { add("setPlayerLevel " + level); }
    @Override public void startLevel(String level) { add("startLevel " + level); }
    @Override public void buy(String item, int quantity, double price) { add("buy " + item + " " + quantity + " " + price); }
    @Override public void use(String item, int quantity, double price) { add("use " + item + " " + quantity + " " + price); }
    @Override public void bonus(String item, int quantity, double price, int trigger) { add("bonus " + item + " " + quantity + " " + price + " " + trigger); }
    @Override public void bonus(double amount, int trigger) { add("bonus " + amount + " " + trigger); }
    /**
     * Only the level is kept; the reason is not part of the entry, here or in failLevel.
     */
    @Override public void finishLevel(String level, String reason) { add("finishLevel " + level); }
    @Override public void failLevel(String level, String reason) { add("failLevel " + level); }
    @Override public void setDebugMode(boolean enabled) { add("setDebugMode " + enabled); }
    @Override public void setOpenGLContext(GL10 gl) { add("setOpenGLContext"); }
    @Override public void onPageStart(String name) { add("onPageStart " + name); }
    @Override public void onPageEnd(String name) { add("onPageEnd " + name); }
    @Override public void event(Context context, String eventId, String label) { add("event " + eventId + " " + label); }
    /**
     * The map is printed with HashMap.toString, so the entry shows its key=value pairs in braces.
     */
    @Override public void event(Context context, String eventId, HashMap<String, String> params) { add("event " + eventId + " " + params); }
    @Override public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) { add("eventValue " + eventId + " " + params + " " + value); }
    /**
     * Without a label or map the entry is just the event id.
     */
    @Override public void event(Context context, String eventId) { add("event " + eventId); }
    /**
     * Lifecycle hooks record only their name, which is enough for the activity test to check their
     * order.
     */
    @Override public void onPause(Activity activity) { add("onPause"); }
    @Override public void onResume(Activity activity) { add("onResume"); }
    @Override public void applicationAttachBaseContext(Application application) { add("applicationAttachBaseContext"); }
    @Override public void applicationOnCreate(Application application) { add("applicationOnCreate"); }
    @Override public void onCreate(Activity activity) { add("onCreate"); }
    @Override public void onDestroy(Activity activity) { add("onDestroy"); }
    /**
     * Only requestCode is kept; the result code and intent are dropped.
     */
    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { add("onActivityResult " + requestCode); }
}
