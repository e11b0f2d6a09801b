package com.vivo.unionsdk.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ConfigCallback;
import com.vivo.unionsdk.config.ConfigDataParser;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.core.ReportManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

// The jobs that reach servers: channel, remote config, reports, through NetworkRequest and HttpTask.
// Every server address is hidden (""), so each request fails at once. Requests run in place; the
// privacy flag starts open (an earlier start may have left it closed).
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {
    private final List<String> results = new ArrayList<>();
    private int requests;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReportManager.getInstance().configure(true, 1);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                requests++;
                task.run();
            }
        });
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHiddenAddressFailsAndTheClosedPrivacyFlagSendsNothing() {
        DataLoadCallback callback = new DataLoadCallback() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                results.add("failed " + error.getErrorCode());
            }

            @Override
            public void onDataLoadSucceeded(ParseResult result) {
                results.add("loaded");
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "1");
        NetworkRequest.request("", params, callback, new ConfigDataParser(app));
        ReportManager.getInstance().configure(false, 1);
        NetworkRequest.post("", params, callback, new ConfigDataParser(app));
        ReportManager.getInstance().configure(true, 1);
        assertEquals("[failed 0]", results.toString());
    }

    // Stored channel, read at start (init), asked for by requestChannelInfo. Read mode 1 keeps the stored
    // one without a request; otherwise the channel server is asked, and its silence gives no channel.
    @Test
    public void theStoredChannelOrTheChannelServersAnswer() {
        ChannelInfoCallback callback = new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channel) {
                results.add(channel);
            }
        };
        for (int readMode = 1; readMode >= 0; readMode--) {
            ChannelStore.getInstance(app).saveChannel("1234");
            ChannelStore.getInstance(app).saveReadMode(readMode);
            ChannelInfoManager.getInstance().init(app);
            ChannelInfoManager.getInstance().requestChannelInfo(callback);
            idle();
        }
        assertEquals(1, requests);
        assertEquals("[1234, ]", results.toString());
    }

    // The config as SdkInitializer drives it: a failed fetch still completes the listener; a reply is
    // stored and served for the minutes it names (under its hidden key, ""), then fetched again.
    @Test
    public void theConfigIsFetchedAndCachedForTheTimeItNames() throws Exception {
        ConfigManager.LoadListener listener = new ConfigManager.LoadListener() {
            @Override
            public void onComplete() {
                results.add("done " + requests);
            }
        };
        ConfigManager config = ConfigManager.getInstance();
        config.init(app);
        config.refresh(app.getPackageName(), listener);
        idle();

        JSONObject values = new JSONObject().put("gray", "1").put("", "120");
        JSONObject reply = new JSONObject().put("", new JSONObject().put("", values.toString()));
        new ConfigCallback(config).onDataLoadSucceeded(new ConfigDataParser(app).parseData(reply));
        ChannelStore.getInstance(app).setLastUpdated(System.currentTimeMillis() - 90 * 60000L);
        config.refresh(app.getPackageName(), listener);
        idle();
        ChannelStore.getInstance(app).setLastUpdated(System.currentTimeMillis() - 121 * 60000L);
        config.refresh(app.getPackageName(), listener);
        idle();

        assertEquals("[done 1, done 1, done 2]", results.toString());
        assertEquals("1", config.getValue("gray", "d"));
    }

    // Reports are posted; one whose tag is hidden ("") is not; the pay report's failure is logged.
    @Test
    public void reportsArePostedAndForgotten() {
        ReportUtils.report(new HashMap<String, String>(), app, 1, app.getPackageName(), null);
        ReportUtils.reportWithTag(app, "", "1");
        ReportUtils.reportPay(app, new VivoPayInfo.Builder().setAppId("appId").setTransNo("T1").build());
        assertEquals(2, requests);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportCallback")) {
            results.add(item.type == Log.WARN ? item.msg : "");
        }
        assertEquals("[pay report failed: 0]", results.toString());
    }
}
