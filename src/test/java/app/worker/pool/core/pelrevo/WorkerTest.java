/*
 * Covers several helpers in one package plus the shared thread pool. EventCounter reads a
 * first-launch time from PrefsStore and stores the session start when the stored value is 0.
 * AppContextHolder resolves manifest meta-data, with different fallbacks for its two lookups.
 * AdManager posts runnables to the main looper, with and without a delay. ThreadPools runs a
 * CallbackTask on a worker thread, with start and end callbacks around execute.
 */
package app.worker.pool.core.pelrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.worker.pool.core.executor.CallbackTask;
import app.worker.pool.core.executor.TaskCallback;
import app.worker.pool.core.executor.ThreadPools;

@RunWith(RobolectricTestRunner.class)
public class WorkerTest {

    @Test
    public void theFirstLaunchIsStoredAndLaterLaunchesCountFromIt() {
        // nothing stored yet; the keys are hidden strings, "" at run time
        PrefsStore.putLong("", 0L);
        // With 0 stored, init treats the first launch as this session: both times match and the
        // session start is written back to the store.
        EventCounter first = new EventCounter();
        first.init();
        assertEquals(first.sessionStartTime, first.firstLaunchTime);
        assertEquals(first.sessionStartTime, PrefsStore.getLong("", 0L));

        // A stored time 3000 ms in the past is kept as the first launch, and getTotalMillis counts
        // from it, so it is at least 3000.
        long earlier = System.currentTimeMillis() - 3000L;
        PrefsStore.putLong("", earlier);
        EventCounter next = new EventCounter();
        next.init();
        assertEquals(earlier, next.firstLaunchTime);
        assertTrue(next.getTotalMillis() >= 3000L);
    }

    @Test
    public void metaDataIsReadWithItsFallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        // Without meta-data the two lookups fall back differently: the first gives null and the
        // second gives "".
        assertNull(AppContextHolder.resolveFirst(context));
        assertEquals("", AppContextHolder.resolveSecond(context));

        // the keys are hidden strings, "" at run time
        ApplicationInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putInt("", 1234);
        // The int stored in meta-data is returned as the string "1234".
        assertEquals("1234", AppContextHolder.resolveFirst(context));
    }

    @Test
    public void postingRunsOnTheMainThreadAndPoolsOffIt() throws Exception {
        final List<String> ran = new ArrayList<String>();
        // post does not run inline, so the list stays empty until the main looper is idled.
        AdManager.post(new Runnable() {
            public void run() {
                ran.add("now");
            }
        });
        AdManager.postDelayed(new Runnable() {
            public void run() {
                ran.add("later");
            }
        }, 1000);
        assertTrue(ran.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("now"), ran);
        // idleFor moves the paused looper's clock on by 1000 ms, which is exactly when the delayed
        // runnable falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("now", "later"), ran);

        final List<String> steps = new ArrayList<String>();
        // execute runs on a pool thread, so its thread is kept in an array, and the latch lets the
        // test wait up to 5 seconds for onEnd.
        final Thread[] worker = new Thread[1];
        final CountDownLatch done = new CountDownLatch(1);
        CallbackTask task = new CallbackTask() {
            public void execute() {
                worker[0] = Thread.currentThread();
                steps.add("run");
            }
        };
        task.callback = new TaskCallback() {
            public void onStart(CallbackTask t) {
                steps.add("start");
            }

            public void onEnd(CallbackTask t) {
                steps.add("end");
                done.countDown();
            }
        };
        ThreadPools.getInstance().executeInPool(task, 1);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The callbacks wrap execute: onStart, then the task's own work, then onEnd.
        assertEquals(Arrays.asList("start", "run", "end"), steps);
        assertNotSame(Looper.getMainLooper().getThread(), worker[0]);
    }
}
