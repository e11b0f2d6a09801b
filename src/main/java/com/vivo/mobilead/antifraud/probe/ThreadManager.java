/*
 * A singleton that owns five background HandlerThreads and a Handler on the main looper, each
 * reached by a small integer id: 1, 2, 4, 6 and 7 for the workers and 3 for the main thread. post,
 * postDelayed and postTask find the target Handler in handlersById by that id. idByThreadId maps
 * Java thread ids back to those ids for getCurrentId. release quits the worker loopers and clears
 * both maps, and the next getInstance starts a fresh set of threads.
 */
package com.vivo.mobilead.antifraud.probe;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import CyreTra.util.crypto.Session.text.StringDecoder3;

public class ThreadManager {

	private static int mainThreadId = 3;
	private static ThreadManager instance;
	/**
	 * Each id here gets its own HandlerThread. Id 3 is left out because the constructor gives it
	 * to the main looper.
	 */
	private static int[] threadIds = {1, 2, 4, 6, 7};
	private static int threadId1 = 1;
	private static int threadId2 = 2;
	private static int threadId4 = 4;
	private static int threadId6 = 6;
	private static int threadId7 = 7;

	private Map<Long, Integer> idByThreadId = new HashMap<>();
	private SparseArray<Handler> handlersById = new SparseArray<>();
	private static String emptyString = "";

	private ThreadManager() {
		for (int id : threadIds) {
			HandlerThread thread = new HandlerThread(StringDecoder3.decode(new byte[] {}, 56) + id);
			thread.start();
			// getLooper waits until the started thread has prepared its looper, so start must come
			// before it.
			Handler handler = new Handler(thread.getLooper());
			idByThreadId.put(thread.getLooper().getThread().getId(), id);
			handlersById.put(id, handler);
		}

		// Main loop handler
		Handler handler = new Handler(Looper.getMainLooper());
		idByThreadId.put(handler.getLooper().getThread().getId(), 3);
		handlersById.put(3, handler);
	}

	private int idOfThread(long id) {
		// Unboxing the map result throws NullPointerException for a thread id that is not in the
		// map.
		return idByThreadId.get(id);
	}

	public synchronized static void release() {
		if (instance != null) {
			Handler mainHandler = new Handler(Looper.getMainLooper());
			for (Map.Entry<Long, Integer> entry : instance.idByThreadId.entrySet()) {
				// The main looper is skipped because quitting it throws IllegalStateException.
				if (entry.getKey() != mainHandler.getLooper().getThread().getId()) {
					Handler handler = instance.getHandler(entry.getValue());
					handler.removeCallbacksAndMessages(null);
					// quitSafely exists only from API 18. Older versions fall back to quit, which
					// drops any pending messages.
					if (Build.VERSION.SDK_INT >= 18) {
						handler.getLooper().quitSafely();
					} else {
						handler.getLooper().quit();
					}
				}
			}
			instance.idByThreadId.clear();
			instance.handlersById.clear();
			instance = null;
		}
	}

	/**
	 * getInstance and release both lock on the class, so a release cannot interleave with
	 * construction.
	 */
	public static synchronized ThreadManager getInstance() {
		if (instance == null) {
			synchronized (ThreadManager.class) {
				if (instance == null) {
					instance = new ThreadManager();
				}
			}
		}

		return instance;
	}

	public final int getCurrentId() {
		// This can be called only from one of the five worker threads or the main thread. Any
		// other thread is missing from the map and makes the unboxing throw.
		return idByThreadId.get(Thread.currentThread().getId());
	}

	public final Handler getHandler(int threadId) {
		return handlersById.get(threadId);
	}

	public final void post(Runnable task, int threadId) {
		postTask(task, threadId, false, 0L, false);
	}

	public final void postDelayed(Runnable task, int threadId, long delayInMilis, boolean cancelPrevious) {
		postTask(task, threadId, false, delayInMilis, cancelPrevious);
	}

	/**
	 * An unknown id returns silently. cancelPrevious removes pending posts of the same Runnable
	 * instance, so calling postDelayed(r, 1, 500, true) twice leaves only the second post queued.
	 * With addFirst the delay is ignored and the task runs ahead of the messages already queued.
	 */
	public final void postTask(Runnable task, int threadId, boolean addFirst, long delayInMilis, boolean cancelPrevious) {
		Handler handler = getHandler(threadId);
		if (handler == null) {
			return;
		}
		if (cancelPrevious) {
			handler.removeCallbacks(task);
		}
		if (addFirst) {
			handler.postAtFrontOfQueue(task);
		}
		else {
			handler.postDelayed(task, delayInMilis);
		}
	}
}
