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
        ScheduledFuture<?> future = pool.scheduleAtFixedRate(task, 0, 1, TimeUnit.MILLISECONDS);
        task.setFuture(future);
        pool.awaitTermination(2, TimeUnit.SECONDS);
        assertTrue(future.isCancelled());
        assertEquals(75, task.attempts);
        assertEquals(1, cancels.get());

        CancellableTask finished = new CancellableTask();
        ScheduledFuture<?> second = pool.scheduleAtFixedRate(finished, 0, 1, TimeUnit.MILLISECONDS);
        finished.setFuture(second);
        Thread.sleep(20);
        assertFalse(second.isCancelled());
        finished.setFinished(true);
        pool.awaitTermination(1, TimeUnit.SECONDS);
        assertTrue(second.isCancelled());
        assertTrue(finished.attempts < 75);
        pool.shutdownNow();
    }
}
