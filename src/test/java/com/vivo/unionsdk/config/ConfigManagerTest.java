package com.vivo.unionsdk.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.core.ReportManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

// The remote config as SdkInitializer drives it: init, then refresh with a listener, then getValue.
// Requests run in place; the config server's address is hidden, so a request fails at once.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private static final long MINUTE = 60 * 1000L;
    private int requests;
    private int completions;
    private Application app;
    private final ConfigManager.LoadListener listener = new ConfigManager.LoadListener() {
        @Override
        public void onComplete() {
            completions++;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The privacy flag open, as once the player agreed (an earlier start may have left it closed).
        ReportManager.getInstance().configure(true, 1);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                requests++;
                task.run();
            }
        });
        ConfigManager.getInstance().init(app);
    }

    private void refresh() {
        ConfigManager.getInstance().refresh(app.getPackageName(), listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Nothing cached: the config is fetched; the failed fetch still completes the listener.
    @Test
    public void aFailedFetchCompletesWithTheDefaults() {
        refresh();
        assertEquals(1, requests);
        assertEquals(1, completions);
        assertEquals("d", ConfigManager.getInstance().getValue("gray", "d"));
    }

    // A reply is stored and served for the minutes it names (under its hidden key, ""), then fetched again.
    @Test
    public void aReplyIsCachedForTheTimeItNames() throws Exception {
        JSONObject config = new JSONObject().put("gray", "1").put("", "120");
        JSONObject reply = new JSONObject().put("", new JSONObject().put("", config.toString()));
        new ConfigCallback(ConfigManager.getInstance()).onDataLoadSucceeded(new ConfigDataParser(app).parseData(reply));
        assertEquals("1", ConfigManager.getInstance().getValue("gray", "d"));

        ChannelStore.getInstance(app).setLastUpdated(System.currentTimeMillis() - 90 * MINUTE);
        refresh();
        assertEquals(0, requests);
        assertEquals(1, completions);

        ChannelStore.getInstance(app).setLastUpdated(System.currentTimeMillis() - 121 * MINUTE);
        refresh();
        assertEquals(1, requests);
        assertEquals(2, completions);
    }
}
