/*
 * Sends payments, level starts and events through the analytics adapter, the static Analytics
 * helper and the event bridge, then checks the log lines they leave. Payment, level and start
 * calls are read under the game agent's tag, and events are read under the empty tag in the form
 * name{params}. The logs helper returns the messages for one tag in the order they were logged.
 */
package com.talmetec.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.device.DeviceInfo;
import com.evtelin.UmengEventTracker;
import com.oh.tracking.RecordingTracker;
import com.oh.tracking.TrackingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.data.analytics.core.Analytics;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAdapterTest {

    /**
     * Keeps only the message text of each log item for the tag, in logged order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void theLibraryTrackerSendsPaymentsLevelsAndEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manager loads the adapter by its class name; applicationOnCreate must run before the
        // pay and level calls.
        TrackingManager manager = RecordingTracker.managerWith(app, AnalyticsAdapter.class.getName());
        manager.applicationOnCreate(app);
        manager.pay(6.0, 60.0, 5);
        manager.pay(6.0, "gem", 1, 6.0, 120);
        manager.pay(1.0, 1.0, 200);
        manager.startLevel("7");
        manager.event(app, "level", "3");
        // The last argument of each pay call is changed on the way: 5 reaches the log as 25, 120
        // as 70 and 200 as 1. The event call does not appear under this tag.
        assertEquals(Arrays.asList("pay 6.0 60.0 25", "pay 6.0 gem 1 6.0 70", "pay 1.0 1.0 1", "startLevel 7"), logs("UMGameAgent"));
        // Along with level=3, the event gains an extra entry that holds the app's data directory.
        String sent = "level{=" + app.getApplicationInfo().dataDir + ", level=3}";
        // On failure, the whole list of event lines is printed as the message.
        assertTrue(logs("") + "", logs("").contains(sent));
    }

    @Test
    public void timedEventsCapTheirSecondsAt40() {
        // Seven seconds is logged as is. Ninety-nine is over the cap of 40, and that event is
        // logged with an empty value.
        Analytics.trackTimedEvent("boss", 7);
        Analytics.trackTimedEvent("boss", 99);
        assertTrue(logs("").containsAll(Arrays.asList("boss{=7}", "boss{=}")));
    }

    @Test
    public void theEventBridgeSendsTagsWithDeviceExtras() {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> tags = new HashMap<String, String>();
        tags.put("score", "12");
        new UmengEventTracker().onSendWithParams(app, "ad", tags);
        // The bridge adds the device hash to the caller's tags, so the sent event carries both it
        // and score=12.
        assertTrue(logs("") + "", logs("").contains("ad{=" + DeviceInfo.getDeviceHash() + ", score=12}"));
    }

    // The bridge's check starts the analytics library (the only start in the tests), which needs its companion.
    @Test
    public void theEventBridgeStartsTheAnalyticsLibrary() {
        assertTrue(new UmengEventTracker().isSupported(RuntimeEnvironment.getApplication()));
        assertEquals(Arrays.asList("init"), logs("UMGameAgent"));
        // The configuration lines written during the start must not mention asms.
        assertFalse(logs("UMConfigure").toString(), logs("UMConfigure").toString().contains("asms"));
    }
}
