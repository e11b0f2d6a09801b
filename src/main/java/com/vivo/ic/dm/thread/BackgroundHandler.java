/*
 * Runs work on one shared background looper thread that is created when the class loads. All
 * posting goes through a single Handler. The post methods also reset the thread's Java priority on
 * every call, and a post with no delay made from that same thread runs at once instead of being
 * queued.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import CyreTra.util.util.crypto.Session.StringDecoder2;

/**
 * @desc 后台运行
 */
public class BackgroundHandler {

	/** 执行的线程 */
	private static HandlerThread thread;

	private static Handler handler;

	static {
		thread = new PriorityHandlerThread(StringDecoder2.decode(new byte[]{}, 21));
		thread.start();
		// getLooper waits until the started thread has prepared its looper, so the handler is
		// ready once static setup ends.
		handler = new Handler(thread.getLooper());
	}

	/**
	 * 替换队列中的 Message
	 * @param what
	 * @param runnable
	 */
	public static void replaceMessage(int what, Runnable runnable) {
		// Drops every pending message with the same what first, so at most one message for that
		// code waits in the queue.
		handler.removeMessages(what);
		Message message = Message.obtain(handler, runnable);
		message.what = what;
		message.sendToTarget();
	}

	/**
	 * 默认优先级
	 * @param runnable
	 */
	public static void postDefault(Runnable runnable) {
		postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
	}

	/**
	 * 指定优先级
	 * @param runnable
	 * @param priority
	 */
	public static void postWithPriority(Runnable runnable, int priority) {
		postDelayedWithPriority(runnable, 0, priority);
	}

	/**
	 * 指定优先级
	 * @param runnable
	 * @param priority
	 */
	public static void postDelayedWithPriority(Runnable runnable, long delayMillis, int priority) {
		thread.setPriority(priority);
		// Running inline here puts the task ahead of anything already queued on this thread.
		if (delayMillis <= 0 && thread.getThreadId() == Process.myTid()) {
			runnable.run();
		} else {
			handler.postDelayed(runnable, delayMillis);
		}
	}

	/**
	 * 移除任务
	 * @param runnable
	 */
	public static void cancel(Runnable runnable) {
		handler.removeCallbacks(runnable);
	}

	public interface Callback2 {
		void onResult(Object result);
	}
}
