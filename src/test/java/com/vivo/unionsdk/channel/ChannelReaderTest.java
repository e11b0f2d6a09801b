package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.unionsdk.open.ChannelInfoCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// A plain Application: the game's own would fill the app holder for the tests that follow.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class ChannelReaderTest {

    // No channel in the APK's signing block: the reader falls back to the network reader, which finds none.
    @Test
    public void fallsBackToTheNetworkReader() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] channel = new String[1];
        ChannelReader.readChannel(RuntimeEnvironment.getApplication(), new ChannelInfoCallback() {
            @Override
            public void onReadResult(String result) {
                channel[0] = result;
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("", channel[0]);
    }
}
