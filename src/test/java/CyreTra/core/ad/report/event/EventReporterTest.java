/*
 * Tests that EventReporter passes an event to the analytics service only when the remote config
 * flag allows it, and that the flags report is sent either way. The test replaces
 * StringDecoder3.analyticsService with a Recorder that puts each event's params on a blocking
 * queue. It also writes config values straight into RemoteConfig's private static map through
 * reflection. noConfig restores both after each test, so later tests see the original state.
 */
package CyreTra.core.ad.report.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import CyreTra.core.sdk.base.analytics.StringDecoder3;
import ads.AdTest;
import app.analytics.common.support.service.tracking.AnalyticsService;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest extends AdTest {
    /**
     * A blocking queue with timed polls lets the test wait for events that may arrive on another
     * thread.
     */
    private final LinkedBlockingQueue<String> sent = new LinkedBlockingQueue<String>();
    private final AnalyticsService listed = StringDecoder3.analyticsService;

    @After
    public void noConfig() throws Exception {
        config().clear();
        StringDecoder3.analyticsService = listed;
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, String> config() throws Exception {
        // The field is static, which is why get(null) below can read it without an instance.
        Field field = com.config.RemoteConfig.class.getDeclaredField("values");
        field.setAccessible(true);
        return (HashMap<String, String>) field.get(null);
    }

    @Test
    public void reportsOnlyWhenTheRemoteFlagIsOneAndAlwaysSendsTheFlags() throws Exception {
        StringDecoder3.analyticsService = new Recorder();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ad", "shown");
        EventReporter.report(params);
        // the config's keys are hidden (""): a flag of 2 keeps reports off, 1 lets them out
        config().put("", "{\"\":2}");
        EventReporter.report(params);
        // A null after 300 ms shows that neither the report made before any config nor the one
        // made under flag 2 reached the recorder.
        assertNull(sent.poll(300, TimeUnit.MILLISECONDS));
        config().put("", "{\"\":1}");
        EventReporter.report(params);
        assertEquals("{ad=shown}", sent.poll(5, TimeUnit.SECONDS));

        // the flags and the adapter's rates (all under the hidden key "", so the last put stands)
        EventReporter.reportFlags(true, false);
        assertEquals("{=0}", sent.poll(5, TimeUnit.SECONDS));
    }

    private class Recorder implements AnalyticsService {
        public void event2(Context context, String eventId, HashMap<String, String> params) {
            sent.add(params.toString());
        }

        public void init(Context context) {
        }

        public void onPause(Activity activity) {
        }

        public void initSdk() {
        }

        public void onResume(Activity activity) {
        }

        public void onCreate(Activity activity) {
        }

        public void applicationAttachBaseContext2(Application application, Context base) {
        }

        public void applicationOnCreate2(Application application) {
        }
    }
}
