/*
 * Supplies threads named from a fixed prefix and a running count.
 */
package com.vivo.mobilead.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool's threads "name-1", "name-2", ...
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet starts numbering at 1 and keeps numbers distinct when threads are
        // created concurrently.
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        // Daemon threads don't keep the JVM alive on their own.
        thread.setDaemon(true);
        return thread;
    }
}
