/*
 * Runs CancellableTask on a real single-thread scheduled executor to check the two ways its
 * polling ends. In the first case it stops after 75 runs and fires the cancel callback once. In
 * the second it stops soon after setFinished(true). Each task is handed its own ScheduledFuture
 * after scheduling, so the task can cancel the very future that runs it.
 */
package app.hook.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A plain Application: these tests start no part of the program but the one they test
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CancellableTaskTest {

    /**
     * Polls up to 200 times at 10 ms, about two seconds at most, and returns quietly; the asserts
     * after it report a future that never finished.
     */
    private static void waitUntilDone(ScheduledFuture<?> future) throws InterruptedException {
        for (int i = 0; i < 200 && !future.isDone(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void pollingStopsAfter75RunsOrOnceFinished() throws Exception {
        ScheduledExecutorService pool = Executors.newSingleThreadScheduledExecutor();
        final AtomicInteger cancels = new AtomicInteger();
        CancellableTask task = new CancellableTask();
        task.setCancelListener(new CancellableTask.CancelCallback() {
            @Override
            public void onCancel() {
                cancels.incrementAndGet();
            }
        });
        // The 50 ms delay lets setFuture run before the first run. At a 1 ms period the 75 runs
        // then take roughly 75 ms more.
        ScheduledFuture<?> future = pool.scheduleAtFixedRate(task, 50, 1, TimeUnit.MILLISECONDS);
        task.setFuture(future);
        waitUntilDone(future);
        assertTrue(future.isCancelled());
        // The count is read only after the future is done, so it is the final count.
        assertEquals(75, task.attempts);
        assertEquals(1, cancels.get());

        CancellableTask finished = new CancellableTask();
        ScheduledFuture<?> second = pool.scheduleAtFixedRate(finished, 50, 1, TimeUnit.MILLISECONDS);
        finished.setFuture(second);
        // Sleeping 60 ms lets several runs happen first, so the next check shows that an
        // unfinished task keeps polling rather than stopping at once.
        Thread.sleep(60);
        assertFalse(second.isCancelled());
        finished.setFinished(true);
        waitUntilDone(second);
        assertTrue(second.isCancelled());
        // The finished flag stops polling before the run limit is reached.
        assertTrue(finished.attempts < 75);
        // shutdownNow ends the executor's worker thread, which would otherwise outlive the test.
        pool.shutdownNow();
    }
}
