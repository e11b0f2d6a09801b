/*
 * Checks that ThreadUtils.postToBackgroundDelayed runs both of two tasks posted with the same 1000
 * ms delay.
 */
package com.vivo.mobilead.util.thread;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilsTest {

    @Test
    public void twoDelayedBackgroundTasksBothRun() {
        // Copy-on-write list because the tasks add to it from the background handler's thread, not
        // the test thread.
        final List<String> ran = new CopyOnWriteArrayList<String>();
        ThreadUtils.postToBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                ran.add("first");
            }
        }, 1000);
        ThreadUtils.postToBackgroundDelayed(new Runnable() {
            @Override
            public void run() {
                ran.add("second");
            }
        }, 1000);
        // Advances the background looper's clock by exactly the delay, so both tasks come due and
        // run before the count is checked.
        shadowOf(ThreadUtils.HandlerThreadHolder.getHandler().getLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, ran.size());
    }
}
