/*
 * Forwards analytics calls to a list of tracker objects built at start-up, and mirrors some events
 * to the Notifier's key-behavior stream. applicationAttachBaseContext reads configuration strings,
 * parses each as XML to collect distinct class names, and creates an instance of each class that
 * extends AnalyticsTracker. Every later call loops over that shared list in load order, so calls
 * made before loading reach no tracker. One instance is shared through SingletonBase, and init
 * runs its body only once per instance.
 */
package com.oh.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.text.access.StringAccessor;
import app.common.util.text.decode.StringDecoder;
import app.common.util.text.decode.StringDecoder3;
import app.analytics.base.AnalyticsTracker;
import app.sdk.core.base.singleton.SingletonBase;
import app.sdk.core.base.util.ConfigReader;
import app.sdk.core.base.util.EventCounter;
import app.sdk.core.base.util.Prefs;
import app.sdk.notify.Notifier;
import com.device.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class TrackingManager extends SingletonBase {

    /**
     * Holds the trackers in the order their class names first appear in the configuration; only
     * loadTracker adds to it.
     */
    private final List<AnalyticsTracker> trackers = new ArrayList<AnalyticsTracker>();
    /**
     * Three states: -1 means the Notifier has not been probed yet, 0 means the probe threw, and 1
     * means it is available.
     */
    private int keyBehaviorState = -1;
    /**
     * Set by the first init call, so later init calls do nothing.
     */
    private boolean initialized = false;

    /**
     * Builds the tracker list by parsing every configuration string first and then loading each
     * collected class name.
     */
    private void loadTrackers(Context context) {
        List<String> classNames = new ArrayList<>();
        try {
            // A null or empty result returns at once, and no trackers are loaded.
            List<String> infos = ConfigReader.readStrings(context, StringAccessor.shared().lookup(StringDecoder3.decode(new byte[]{}, 230)));
            if (infos == null || infos.size() == 0) {
                return;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // If the parser does not support these features, setFeature throws
                // ParserConfigurationException and parsing goes on with the factory's defaults.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // parser does not support these features
            }
            DocumentBuilder builder;
            Document dom;
            Element root;
            Element item;
            for (String info : infos) {
                builder = factory.newDocumentBuilder();
                // getBytes uses the platform default charset.
                dom = builder.parse(new ByteArrayInputStream(info.getBytes()));
                root = dom.getDocumentElement();
                if (root != null) {
                    // Only the first matching element is read, and its text is taken as a class
                    // name; a name already collected is not added again.
                    item = (Element) root.getElementsByTagName(StringDecoder.decode(new byte[]{}, 183)).item(0);
                    if (item != null && !classNames.contains(item.getTextContent())) {
                        classNames.add(item.getTextContent());
                    }
                }
            }
        } catch (IOException e) {
            // An exception from any string ends the parse loop, but names collected before it are
            // still loaded by the loop below.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        for (String string : classNames) {
            loadTracker(string, context);
        }
    }

    /**
     * Loads a class by name with this class's loader and adds an instance only if the class is an
     * AnalyticsTracker subtype; any failure skips the name silently.
     */
    private void loadTracker(String name, Context context) {
        if (name == null) return;
        ClassLoader cl = getClass().getClassLoader();
        try {
            Class<?> trackParent = AnalyticsTracker.class;
            Class<?> trackerCl = cl.loadClass(name);
            if (trackParent.isAssignableFrom(trackerCl)) {
                // newInstance needs an accessible no-argument constructor; otherwise the exception
                // is caught below.
                AnalyticsTracker instance = (AnalyticsTracker) trackerCl.newInstance();
                trackers.add(instance);
            }
        } catch (Exception e) {
            // classes that cannot be loaded or created are skipped
        }
    }

    public static TrackingManager getInstance() {
        return (TrackingManager) SingletonBase.getInstance(TrackingManager.class);
    }

    /**
     * Forwards the event to the Notifier, once it is known to be available.
     */
    public void recordKeyBehavior(String eventName, HashMap<String, String> keys) {
        // The state is set to 0 before the probe, so a Notifier that throws once is never probed
        // again and events are then dropped for it.
        if (keyBehaviorState == -1) {
            keyBehaviorState = 0;
            try {
                Notifier.getInstance();
                keyBehaviorState = 1;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        if (keyBehaviorState == 1) {
            Notifier.getInstance().keyBehaviorEvent(eventName, keys);
        }
    }

    /**
     * Like the other forwarders, this loop has no catch, so an exception from one tracker stops
     * the trackers after it and reaches the caller.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsTracker t : trackers) {
            t.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsTracker t : trackers) {
            t.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsTracker t : trackers) {
            t.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsTracker t : trackers) {
            t.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsTracker t : trackers) {
            t.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // This is the only call that fills the tracker list, so it must run before init and the
        // other forwarders.
        loadTrackers(application);
        for (AnalyticsTracker t : trackers) {
            t.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        for (AnalyticsTracker t : trackers) {
            t.applicationOnCreate(application);
        }
    }

    public void bonus(double coin, int source) {
        for (AnalyticsTracker t : trackers) {
            t.bonus(coin, source);
        }
    }

    public void bonus(String item, int amount, double price, int source) {
        for (AnalyticsTracker t : trackers) {
            t.bonus(item, amount, price, source);
        }
    }

    public void buy(String item, int amount, double price) {
        for (AnalyticsTracker t : trackers) {
            t.buy(item, amount, price);
        }
    }

    /**
     * Names with a fixed prefix are routed to the map overload with counter attributes, which also
     * records key behavior; other names go to each tracker and then to recordKeyBehavior with a
     * null map.
     */
    public void event(Context context, String eventName) {
        if (!TextUtils.isEmpty(eventName) && eventName.startsWith(StringDecoder3.decode(new byte[]{}, 104))) {
            HashMap<String, String> attrs = new HashMap<>();
            int count = EventCounter.getInstance().count();
            int max = 40;

            // The count is capped at 40. For example, a count of 55 stores "40" plus a marker
            // value under two keys, while a count of 12 stores "12" under a third key; both cases
            // also store the raw count, 55 or 12.
            if (count > max) {
                attrs.put(StringDecoder.decode(new byte[]{}, 92), "" + max);
                attrs.put(StringDecoder.decode(new byte[]{}, 215), StringDecoder3.decode(new byte[]{}, 104));
            } else {
                attrs.put(StringDecoder.decode(new byte[]{}, 228), "" + count);
            }
            attrs.put(StringDecoder.decode(new byte[]{}, 229), "" + count);

            event(context, eventName, attrs);
        } else {
            for (AnalyticsTracker t : trackers) {
                t.event(context, eventName);
            }
            recordKeyBehavior(eventName, null);
        }
    }

    /**
     * A null label falls back to the two-argument overload; otherwise the key-behavior map holds
     * one entry, keyed by the event name.
     */
    public void event(Context context, String eventName, String label) {
        if (label == null) {
            event(context, eventName);
        } else {
            for (AnalyticsTracker t : trackers) {
                t.event(context, eventName, label);
            }
            HashMap<String, String> map = new HashMap<String, String>(1);
            map.put(eventName, label);
            recordKeyBehavior(eventName, map);
        }
    }

    public void event(Context context, String eventName, HashMap<String, String> map) {
        try {
            // Each tracker and the Notifier get their own copy, so none can change the caller's
            // map or another receiver's. A null map becomes an empty one.
            HashMap<String, String> cache = map == null ? new HashMap<String, String>() : new HashMap<>(map);
            for (AnalyticsTracker t : trackers) {
                t.event(context, eventName, new HashMap<>(cache));
            }
            recordKeyBehavior(eventName, new HashMap<>(cache));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the caller's map itself to every tracker and records no key behavior.
     */
    public void eventValue(Context context, String eventName, HashMap<String, String> map, int value) {
        for (AnalyticsTracker t : trackers) {
            t.eventValue(context, eventName, map, value);
        }
    }

    public void failLevel(String level, String reason) {
        for (AnalyticsTracker t : trackers) {
            t.failLevel(level, reason);
        }
        // Records a key-behavior name made of a fixed prefix and the level, with no map.
        recordKeyBehavior(StringDecoder.decode(new byte[]{}, 55) + level, null);
    }

    public void finishLevel(String level, String reason) {
        for (AnalyticsTracker t : trackers) {
            t.finishLevel(level, reason);
        }
        recordKeyBehavior(StringDecoder3.decode(new byte[]{}, 215) + level, null);
    }

    /**
     * Trackers are initialised before any event is sent. A stored int that defaults to 0 decides
     * whether one extra event is sent first, after 1 is written to storage; a second event follows
     * on every first init.
     */
    public void init(Context context) {
        if (!initialized) {
            initialized = true;
            for (AnalyticsTracker t : trackers) {
                t.init(context);
            }
            if (Prefs.getInt(StringDecoder3.decode(new byte[]{}, 243), 0) == 0) {
                Prefs.putInt(StringDecoder.decode(new byte[]{}, 218), 1);
                event(context, StringDecoder.decode(new byte[]{}, 148));
            }
            event(context, StringDecoder.decode(new byte[]{}, 84));
        }
    }

    /**
     * Adds device attributes to the map and sends it to every tracker.
     */
    public void limitedEvent(Context context, String key, HashMap<String, String> profile) {
        // Writes into the caller's map unless it is null, so the caller sees the added device
        // entries. No key behavior is recorded.
        if (profile == null) {
            profile = new HashMap<>();
        }
        String str;
        str = DeviceInfo.getWifiSsid();
        profile.put(StringDecoder3.decode(new byte[]{}, 13), str);
        // The numeric device values are stored as their decimal text through string concatenation.
        str = "" + DeviceInfo.getMusicVolume();
        profile.put(StringDecoder.decode(new byte[]{}, 205), str);
        str = "" + DeviceInfo.getChargingSource();
        profile.put(StringDecoder.decode(new byte[]{}, 224), str);
        str = "" + DeviceInfo.getBatteryLevel();
        profile.put(StringDecoder3.decode(new byte[]{}, 0), str);
        for (AnalyticsTracker tracker : trackers) {
            tracker.event(context, key, profile);
        }
    }

    /**
     * Page start and end names are passed through unchanged.
     */
    public void onPageEnd(String oh) {
        for (AnalyticsTracker t : trackers) {
            t.onPageEnd(oh);
        }
    }

    public void onPageStart(String oh) {
        for (AnalyticsTracker t : trackers) {
            t.onPageStart(oh);
        }
    }

    /**
     * Both pay overloads only forward to the trackers and record no key behavior.
     */
    public void pay(double cash, double coin, int source) {
        for (AnalyticsTracker t : trackers) {
            t.pay(cash, coin, source);
        }
    }

    public void pay(double money, String item, int amount, double price, int source) {
        for (AnalyticsTracker t : trackers) {
            t.pay(money, item, amount, price, source);
        }
    }

    /**
     * The sign-in, sign-off and account calls only forward to the trackers.
     */
    public void profileSignIn(String userId) {
        for (AnalyticsTracker t : trackers) {
            t.profileSignIn(userId);
        }
    }

    public void profileSignIn(String provider, String userId) {
        for (AnalyticsTracker t : trackers) {
            t.profileSignIn(provider, userId);
        }
    }

    public void profileSignOff() {
        for (AnalyticsTracker t : trackers) {
            t.profileSignOff();
        }
    }

    public void setAccountId(String uid) {
        for (AnalyticsTracker t : trackers) {
            t.setAccountId(uid);
        }
    }

    /**
     * The same list object is handed to every tracker.
     */
    public void setFirstLaunchEvent(Context context, List<String> eventList) {
        for (AnalyticsTracker t : trackers) {
            t.setFirstLaunchEvent(context, eventList);
        }
    }

    public void setOpenGLContext(GL10 gl) {
        for (AnalyticsTracker t : trackers) {
            t.setOpenGLContext(gl);
        }
    }

    /**
     * After the trackers, records a key-behavior name made of a prefix and the level number.
     */
    public void setPlayerLevel(int level) {
        for (AnalyticsTracker t : trackers) {
            t.setPlayerLevel(level);
        }
        recordKeyBehavior(StringDecoder.decode(new byte[]{}, 238) + level, null);
    }

    public void startLevel(String level) {
        for (AnalyticsTracker t : trackers) {
            t.startLevel(level);
        }
        // Uses a different prefix from finishLevel and failLevel, so the Notifier receives a
        // separate name for each level phase.
        recordKeyBehavior(StringDecoder3.decode(new byte[]{}, 206) + level, null);
    }

    /**
     * Every tracker receives the same map object, not a copy.
     */
    public void trackCommonParameter(Map<String, Object> params) {
        for (AnalyticsTracker t : trackers) {
            t.trackCommonParameter(params);
        }
    }

    public void trackCustomParameter(String param) {
        for (AnalyticsTracker t : trackers) {
            t.trackCustomParameter(param);
        }
    }

    /**
     * Forwards only; no key behavior is recorded for item use.
     */
    public void use(String item, int amount, double price) {
        for (AnalyticsTracker t : trackers) {
            t.use(item, amount, price);
        }
    }

}
