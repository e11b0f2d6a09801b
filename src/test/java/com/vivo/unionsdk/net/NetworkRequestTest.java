package com.vivo.unionsdk.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.unionsdk.core.ReportManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

// A request as the SDK's parts send it, with a server address that is hidden ("").
// Requests run in place; the privacy flag starts open (an earlier start may have left it closed).
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestTest {
    private final List<String> results = new ArrayList<>();
    private final DataLoadCallback callback = new DataLoadCallback() {
        @Override
        public void onDataLoadFailed(LoadError error) {
            results.add("failed " + error.getErrorCode());
        }

        @Override
        public void onDataLoadSucceeded(ParseResult result) {
            results.add("loaded");
        }
    };
    private final DataParser parser = new DataParser() {
        @Override
        public ParseResult parseData(JSONObject data) {
            return new ParseResult();
        }
    };

    @Before
    public void setUp() {
        ReportManager.getInstance().configure(true, 1);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        });
    }

    @Test
    public void aHiddenAddressFailsAndTheClosedPrivacyFlagSendsNothing() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "1");
        NetworkRequest.request("", params, callback, parser);
        assertEquals("[failed 0]", results.toString());

        ReportManager.getInstance().configure(false, 1);
        NetworkRequest.post("", params, callback, parser);
        ReportManager.getInstance().configure(true, 1);
        assertEquals(1, results.size());
    }
}
