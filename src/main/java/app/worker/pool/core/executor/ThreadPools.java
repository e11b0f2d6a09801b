/*
 * Runs CallbackTask objects on one of three executors owned by a shared instance. execute and
 * executeDelayed wrap a plain Runnable in a CallbackTask that sleeps, logs and then runs it, and
 * send it through executeCached to executeInPool, which maps a numeric pool type to an executor.
 */
package app.worker.pool.core.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.crypto.session.strings.codec.StringDecoder2;
import app.pelrevo.LogHelper;

public class ThreadPools {

    /**
     * INSTANCE is built when this holder class is first initialized, which the JVM does once even
     * across threads, so the pools are created on the first getInstance call.
     */
    public static final class InstanceHolder {
        public final static ThreadPools INSTANCE = new ThreadPools();

        public static ThreadPools getInstance() {
            return INSTANCE;
        }
    }

    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    public static ThreadPools getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Each instance creates its own three executors: the fixed pool has two threads, and the
     * single pool runs tasks one at a time in the order they were submitted.
     */
    public ThreadPools() {
        fixedPool = Executors.newFixedThreadPool(2);
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    /**
     * Pool types: 1 = single thread, 2 = cached, 3 = fixed; any other value is ignored.
     */
    public void executeInPool(CallbackTask task, int poolType) {
        ExecutorService targetPool;
        switch (poolType) {
            case 1:
                targetPool = singlePool;
                break;
            case 2:
                targetPool = cachedPool;
                break;
            case 3:
                targetPool = fixedPool;
                break;
            default:
                // An unknown pool type drops the task, so neither the task nor its callback ever
                // runs.
                return;
        }
        targetPool.execute(task);
    }

    public void executeCached(CallbackTask task) {
        executeInPool(task, 2);
    }

    public void executeDelayed(final Runnable runnable, long delay) {
        if (runnable != null) {
            CallbackTask task = new CallbackTask() {
                @Override
                public void execute() {
                    try {
                        // The sleep blocks a cached-pool thread rather than the caller; an
                        // interrupt cuts the wait short, and the runnable still runs.
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String msg = StringDecoder2.decode(new byte[]{}, 230) + getType();
                    LogHelper.log(StringDecoder2.decode(new byte[]{}, 53), msg);
                    runnable.run();
                }
            };
            // The type field is used as a tag holding the current time in whole seconds, for
            // example 1000000500 ms gives 1000000.
            task.setType(new Long(System.currentTimeMillis() / 1000).intValue());
            executeCached(task);
        }
    }

    public void execute(Runnable runnable) {
        // A zero delay still goes through the sleep and the cached pool, so the runnable always
        // runs asynchronously.
        executeDelayed(runnable, 0);
    }
}
