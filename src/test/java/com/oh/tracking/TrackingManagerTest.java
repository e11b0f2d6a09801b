/*
 * Robolectric tests that drive a real TrackingManager loaded with RecordingTracker and compare the
 * recorded calls with expected sequences. setUp runs before each test and wipes the shared
 * preferences and the cached EventCounter, so first-launch and counter state start empty; each
 * test then builds its own manager through managerWith, which also empties the recorded list.
 */
package com.oh.tracking;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.ex.wtdr.vivo.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;

import app.ad.core.impl.config.Singleton;
import app.pelrevo.PrefsHelper;
import app.sdk.core.base.util.EventCounter;

@RunWith(RobolectricTestRunner.class)
public class TrackingManagerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.init(app);
        // commit writes synchronously, so the cleared preferences are in place before the test
        // runs and the next init counts as a first launch.
        PrefsHelper.prefs.edit().clear().commit();
        // Removing the cached EventCounter keeps the next lookup from reusing an instance from an
        // earlier test.
        Singleton.InstanceMap.getMap().remove(EventCounter.class);
    }

    @Test
    public void initSendsTheFirstLaunchEventOnlyOnce() throws Exception {
        // On empty preferences the tracker records its own init and then two event calls whose ids
        // print empty.
        RecordingTracker.managerWith(app, RecordingTracker.class.getName()).init(app);
        assertEquals(Arrays.asList("init true", "event ", "event "), RecordingTracker.calls);

        // The new manager sees the preferences the first init left behind, so the launch is no
        // longer a first one.
        TrackingManager next = RecordingTracker.managerWith(app, RecordingTracker.class.getName());
        next.init(app);
        next.init(app);
        // Across both init calls only one tracker init and one event are recorded: the
        // first-launch events are not repeated and the second init adds nothing.
        assertEquals(Arrays.asList("init true", "event "), RecordingTracker.calls);
    }

    @Test
    public void theGameActivitysLifecycleReachesTheTrackers() throws Exception {
        RecordingTracker.managerWith(app, RecordingTracker.class.getName());
        // setup() creates, starts and resumes GameActivity, which must forward onCreate and
        // onResume to the manager built on the line above.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        // RecordingTracker has no stop hook, so only pause and destroy add entries here.
        game.pause().stop().destroy();
        assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onDestroy"), RecordingTracker.calls);
    }

    @Test
    public void eventsReachEveryTrackerWithTheirBucketsAndDeviceExtras() throws Exception {
        String name = RecordingTracker.class.getName();
        // The expected list holds each entry exactly twice, so only the two RecordingTracker
        // copies receive calls and the other two names add none.
        TrackingManager manager = RecordingTracker.managerWith(app, name, name, "java.lang.String", "no.such.Tracker");
        // Battery level 30 of scale 60 is 50 percent, the value that appears in the limited
        // event's map.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 60));

        // A plain event is expected through the map overload, with one entry of value 0.
        manager.event(app, "boss");
        // With null params the limited event still arrives carrying the 50 computed from the
        // battery broadcast.
        manager.limitedEvent(app, "net", null);
        // A null map is forwarded as an empty one, printed {}.
        manager.event(app, "shop", (HashMap<String, String>) null);
        // pay passes its three values through unchanged.
        manager.pay(6.0, 60.0, 5);
        assertEquals(Arrays.asList("event boss {=0}", "event boss {=0}", "event net {=50}", "event net {=50}",
                "event shop {}", "event shop {}", "pay 6.0 60.0 5", "pay 6.0 60.0 5"), RecordingTracker.calls);
    }
}
