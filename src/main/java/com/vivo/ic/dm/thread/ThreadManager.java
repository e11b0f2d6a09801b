/*
 * Singleton that provides two kinds of workers: a thread pool for unordered tasks, and named
 * looper threads for ordered ones. Named threads are created on first use and kept in a map. Each
 * one carries an IdleQuitHandler that calls quitHandlerThread after ten idle seconds, which
 * removes the entry so the next post to that name starts a fresh thread. getHandler and
 * quitHandlerThread share the instance lock, so creating and removing a handler do not interleave.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class ThreadManager {

	private static final String THREAD_NAME_PREFIX = StringDecoder.decode(new byte[]{}, 83);

	private static ThreadManager instance;

	private static final int CORE_POOL_SIZE = 4;

	private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;

	private static final int KEEP_ALIVE_SECONDS = 10;

	private final ExecutorService executor;
	private final ConcurrentHashMap<String, IdleQuitHandler> handlerMap = new ConcurrentHashMap<>();

	private static final ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger threadNumber = new AtomicInteger(1);
		@Override
		public Thread newThread(Runnable runnable) {
			// Pool threads are PriorityThreads numbered from 1 upward, so they follow the
			// priorityEnabled switch.
			return new PriorityThread(runnable, StringDecoder2.decode(new byte[]{}, 117) + threadNumber.getAndIncrement());
		}
	};

	private ThreadManager() {
		// With a SynchronousQueue no task waits in a queue: each one goes to an idle thread or,
		// since the maximum is unbounded, to a new thread. allowCoreThreadTimeOut lets even the
		// four core threads end after ten idle seconds.
		SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
		ThreadPoolExecutor executor = new ThreadPoolExecutor(
				CORE_POOL_SIZE, MAX_POOL_SIZE,
				KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
				queue,
				threadFactory
		);
		executor.allowCoreThreadTimeOut(true);
		this.executor = executor;
	}

	/**
	 * Builds the single instance lazily, and the method lock keeps two callers from each building
	 * one.
	 */
	public static synchronized ThreadManager getInstance() {
		if (instance == null) {
			instance = new ThreadManager();
		}
		return instance;
	}

	public ExecutorService getExecutor() {
		return executor;
	}

	private synchronized Handler getHandler(String handlerThreadName) {
		Handler handler = handlerMap.get(handlerThreadName);
		if (handler == null) {
			VLog.d(StringDecoder2.decode(new byte[]{}, 107), StringDecoder2.decode(new byte[]{}, 17) + handlerThreadName);
			HandlerThread thread = new PriorityHandlerThread(handlerThreadName);
			thread.start();
			IdleQuitHandler idleQuitHandler = new IdleQuitHandler(handlerThreadName, thread.getLooper());
			handlerMap.put(handlerThreadName, idleQuitHandler);
			return idleQuitHandler;
		} else {
			return handler;
		}
	}

	public synchronized void quitHandlerThread(String handlerThreadName) {
		VLog.d(StringDecoder2.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 89) + handlerThreadName);
		Handler handler = handlerMap.remove(handlerThreadName);
		if (handler != null && handler.getLooper() != null) {
			handler.getLooper().quit();
		}
	}

	public void post2(Runnable r, String handlerThreadName) {
		getHandler(handlerThreadName).post(r);
	}

	public void postDelayed2(Runnable r, String handlerThreadName, long delayMillis) {
		getHandler(handlerThreadName).postDelayed(r, delayMillis);
	}


	/**
	 * Removes pending messages with the given what before sending, so only the newest runnable for
	 * that code stays queued on the named thread.
	 */
	public void postReplacing(Runnable r, String handlerThreadName, int messageToReplace) {
		Handler handler = getHandler(handlerThreadName);
		handler.removeMessages(messageToReplace);
		Message msg = Message.obtain(handler, r);
		msg.what = messageToReplace;
		msg.sendToTarget();
	}

	public void postDelayedReplacing(Runnable r, String handlerThreadName, int messageToReplace, long delayMillis) {
		Handler handler = getHandler(handlerThreadName);
		handler.removeMessages(messageToReplace);
		Message msg = Message.obtain(handler, r);
		msg.what = messageToReplace;
		// Same replacement as postReplacing, but the new message runs after delayMillis.
		handler.sendMessageDelayed(msg, delayMillis);
	}

	public void execute(Runnable r) {
		executor.execute(r);
	}

	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;
}
