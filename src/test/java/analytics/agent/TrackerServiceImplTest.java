/*
 * Checks that TrackerServiceImpl and AnalyticsServiceImpl both pass lifecycle calls and events on
 * to the tracker that RecordingTracker installs. The two services are called in turn, and the
 * first seven recorded calls must match the order in which they were made.
 */
package analytics.agent;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.oh.tracking.RecordingTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

import app.analytics.base.AnalyticsServiceImpl;
import app.analytics.common.support.service.tracking.AnalyticsService;
import app.analytics.util.crypto.agent.service.TrackerService;

@RunWith(RobolectricTestRunner.class)
public class TrackerServiceImplTest {

    @Test
    public void bothServicesForwardLifecycleAndEvents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Installs RecordingTracker, by class name, as the tracker the services reach; this
        // happens before any service call, so each call is recorded.
        RecordingTracker.managerWith(app, RecordingTracker.class.getName());
        TrackerService tracker = new TrackerServiceImpl();
        AnalyticsService analytics = new AnalyticsServiceImpl();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("k", "v");

        tracker.applicationOnCreate(app);
        tracker.activityOnCreate(activity);
        tracker.activityOnResume(activity);
        // Only the pause and the event go through the analytics service, so one list shows that
        // both services reach the same recorder.
        analytics.onPause(activity);
        analytics.event2(app, "e", params);
        tracker.activityOnDestroy(activity);
        tracker.init(app);
        // Only the first seven entries are compared, so later calls in the recorder do not fail
        // the test; init is recorded with the value true.
        assertEquals(Arrays.asList("applicationOnCreate", "onCreate", "onResume", "onPause", "event e {k=v}", "onDestroy",
                "init true"), RecordingTracker.calls.subList(0, 7));
    }
}
