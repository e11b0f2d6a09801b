/*
 * Handler that ends its looper thread once nothing has been pending for ten seconds. Each send
 * records the latest due time and cancels any pending quit message. After each dispatch, a quit
 * message is queued ten seconds out, unless some message is still due later. When the quit message
 * runs, ThreadManager removes and stops the thread, and the finished flag stops any further
 * scheduling.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

/**
 * @desc 带闲置超时的Handler
 */
public class IdleQuitHandler extends Handler {

	private static final String TAG = null;

	/**
	 * 是否需要统计日志
	 **/
	private static final boolean ENABLED = true;

	/**
	 * 闲置超时的退出消息
	 **/
	private static final int MSG_QUIT = -27;

	/**
	 * Looper长时间闲置之后，自动结束 闲置判定为：一段时间无执行、无消息发送
	 **/
	private static final int IDLE_TIMEOUT_MS = 10_000;
	private boolean finished = false;
	private long lastScheduledTime = -1;
	private final String threadName;

	public IdleQuitHandler(String name, Looper looper) {
		super(looper);
		threadName = name;
		log(StringDecoder.decode(new byte[]{}, 53));
	}

	private void scheduleQuitIfIdle() {
		if (finished)
			return;

		long delta = SystemClock.uptimeMillis() - lastScheduledTime;
		log(StringDecoder2.decode(new byte[]{}, 80) + delta + StringDecoder.decode(new byte[]{}, 19));
		// A negative delta means a message is still due later. For example, with the last due time
		// at 5000 and now at 3000, delta is -2000, so nothing is queued here and that later
		// message's own dispatch queues the quit.
		if (delta < 0)
			return;

		removeMessages(MSG_QUIT);
		sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);
	}

	@Override
	public void dispatchMessage(android.os.Message msg) {
		log(StringDecoder.decode(new byte[]{}, 208) + msg.what);
		super.dispatchMessage(msg);
		scheduleQuitIfIdle();
	}

	@Override
	public void handleMessage(Message msg) {
		log(StringDecoder2.decode(new byte[]{}, 165) + msg.what);
		if (msg.what == MSG_QUIT) {
			ThreadManager.getInstance().quitHandlerThread(threadName);
			removeMessages(MSG_QUIT);
			finished = true;
		} else {
			super.handleMessage(msg);
		}
	}

	@Override
	public boolean sendMessageAtTime(android.os.Message msg, long uptimeMillis) {
		log(StringDecoder2.decode(new byte[]{}, 235) + msg.what);
		// Only a later due time moves the mark. The quit message is excluded so that queuing it
		// does not cancel itself.
		if (msg.what != MSG_QUIT && lastScheduledTime < uptimeMillis) {
			lastScheduledTime = uptimeMillis;
			removeMessages(MSG_QUIT);
		}

		return super.sendMessageAtTime(msg, uptimeMillis);
	}

	private void log(String msg) {
		if (ENABLED) {
			msg = threadName + StringDecoder2.decode(new byte[]{}, 44) + msg;
			VLog.d(StringDecoder.decode(new byte[]{}, 8), msg);
		}
	}
}
