package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.util.Log;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.Executor;

// Reports as core and impl send them. Their addresses are hidden, so each is posted and fails at once;
// requests run in place.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ReportUtilsTest {
    private int requests;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The report manager keeps the first Application it saw, and its UUID: each test starts it afresh.
        Field instance = ReportManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        // The privacy flag open, as once the player agreed (an earlier start may have left it closed).
        com.vivo.unionsdk.core.ReportManager.getInstance().configure(true, 1);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                requests++;
                task.run();
            }
        });
    }

    // Each event carries the install's UUID, made once and kept; a tag hidden as "" sends nothing.
    @Test
    public void eventsCarryOneInstallIdAndAnEmptyTagSendsNothing() {
        ReportUtils.report(new HashMap<String, String>(), app, 1, app.getPackageName(), null);
        String uuid = ChannelStore.getInstance(app).getUuid();
        assertNotNull(uuid);
        ReportUtils.report(null, app, 0, app.getPackageName(), null);
        assertEquals(2, requests);
        assertEquals(uuid, ChannelStore.getInstance(app).getUuid());

        ReportUtils.reportWithTag(app, "", "1");
        assertEquals(2, requests);
    }

    // The pay report's answer goes to its callback, which logs the failure.
    @Test
    public void thePayReportIsPostedAndItsFailureLogged() {
        ReportUtils.reportPay(app, new VivoPayInfo.Builder().setAppId("appId").setTransNo("T1").build());
        assertEquals(1, requests);
        int failures = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportCallback")) {
            if (item.type == Log.WARN && item.msg.equals("pay report failed: 0")) {
                failures++;
            }
        }
        assertEquals(1, failures);
    }
}
