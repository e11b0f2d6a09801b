/*
 * Test listener that records each ad callback as a string in events, so tests can compare event
 * order against a list. listen clears the RemoteConfig registry's three maps and then registers
 * one new instance under a key and an id, so only the most recently created listener hears
 * anything. params builds a one-entry request map, and clickClose finds and clicks a view whose
 * content description contains close.
 */
package ads;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ad.impl.core.AdRequestParam;
import app.ad.impl.core.AppContextHolder;
import app.ad.impl.core.RemoteConfig;

/**
 * Test helper: registers itself in the callback registry under a key and records what the request reports.
 */
public class AdEvents implements RemoteConfig.StringDecoder3, RemoteConfig.LoadListener {
    public final List<String> events = new ArrayList<String>();

    public static AdEvents listen(String key) {
        // When a test registers by key only, -2 fills the id slot.
        return listen(key, -2);
    }

    public static AdEvents listen(String key, int id) {
        RemoteConfig registry = RemoteConfig.getInstance();
        registry.callbacks.clear();
        registry.callbacksById.clear();
        registry.loadListeners.clear();
        AdEvents events = new AdEvents();
        registry.callbacks.put(key, events);
        registry.callbacksById.put(id, events);
        registry.loadListeners.put(key, events);
        return events;
    }

    public static HashMap<String, String> params(String value) {
        // every hidden key is "" at run time, so one entry answers them all
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("", value);
        return map;
    }

    public static void clickClose(ViewGroup root) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Takes the first match, ignoring case. It throws IndexOutOfBoundsException if no view
        // matches.
        found.get(0).performClick();
    }

    public void onShow(AdRequestParam request, AppContextHolder holder) {
        events.add("show");
    }

    public void onClick(AdRequestParam request) {
        events.add("click");
    }

    public void onClose(AdRequestParam request) {
        // A rewarded close gets its own entry so tests can tell a granted reward from a plain
        // close.
        events.add(request.isRewarded() ? "close rewarded" : "close");
    }

    public void onReady(AdRequestParam request) {
        events.add("ready");
    }

    public void onError(AdRequestParam request) {
        events.add("error " + request.getErrorCode());
    }

    public void onLoadEnd() {
        events.add("end");
    }

    public void onLoaded(AdRequestParam request, AppContextHolder holder) {
        events.add("loaded");
    }

    public void onLoadFailed(AdRequestParam request) {
        events.add("load failed " + request.getErrorCode());
    }
}
