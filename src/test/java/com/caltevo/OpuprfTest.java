/*
 * Checks that opuprf's static tracking calls are forwarded to a tracker registered with the
 * application by class name. It sends one event, one event with parameters and two kinds of
 * payment. It then expects each to appear in RecordingTracker's static calls list as a formatted
 * string, in the order sent.
 */
package com.caltevo;

import static org.junit.Assert.assertEquals;

import com.oh.tracking.RecordingTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OpuprfTest {

    @Test
    public void theGamesStatsReachTheTrackers() throws Exception {
        RecordingTracker.managerWith(RuntimeEnvironment.getApplication(), RecordingTracker.class.getName());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("gem", "5");

        opuprf.trackEvent("level", "3");
        opuprf.trackEventWithParams("shop", params);
        // The values pass through unchanged, so this call is recorded as "pay 6.0 gem 1 6.0 5".
        opuprf.recordPayment(6.0, "gem", 1, 6.0, 5);
        opuprf.recordSimplePayment(6.0, 60.0, 5);
        assertEquals(Arrays.asList("event level 3", "event shop {gem=5}", "pay 6.0 gem 1 6.0 5", "pay 6.0 60.0 5"),
                RecordingTracker.calls);
    }
}
