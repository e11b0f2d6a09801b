package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.core.ReportManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

// A stored channel, read at start (SdkInitializer calls init), then asked for by requestChannelInfo.
// Requests run in place; the channel server's address is hidden, so a request fails at once.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ChannelInfoManagerTest {
    private final List<Runnable> requests = new ArrayList<>();
    private final List<String> results = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The privacy flag open, as once the player agreed (an earlier start may have left it closed).
        ReportManager.getInstance().configure(true, 1);
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable task) {
                requests.add(task);
                task.run();
            }
        });
    }

    private void request(String stored, int readMode) {
        ChannelStore.getInstance(app).saveChannel(stored);
        ChannelStore.getInstance(app).saveReadMode(readMode);
        ChannelInfoManager.getInstance().init(app);
        ChannelInfoManager.getInstance().requestChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String channel) {
                results.add(channel);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Read mode 1: the server said to keep the APK's channel, so the stored one answers without a request.
    @Test
    public void theStoredChannelAnswersInReadModeOne() {
        request("1234", 1);
        assertEquals(0, requests.size());
        assertEquals("[1234]", results.toString());
        assertEquals("1234", ChannelInfoManager.getInstance().getChannel());
    }

    // Otherwise the channel server is asked; with no answer the callback gets the empty channel.
    @Test
    public void theChannelServerIsAskedAndItsSilenceGivesNoChannel() {
        request("1234", 0);
        assertEquals(1, requests.size());
        assertEquals(1, results.size());
        assertEquals("", results.get(0));
    }
}
