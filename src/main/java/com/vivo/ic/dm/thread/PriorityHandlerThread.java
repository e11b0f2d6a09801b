/*
 * HandlerThread whose one-argument constructor picks background priority when
 * PriorityThread.priorityEnabled is set and default priority otherwise. The flag is read only at
 * construction, and the two-argument form passes the caller's priority straight through.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

/**
 * @desc 带优先级配置的 HandlerThread
 */
public class PriorityHandlerThread extends HandlerThread {

	private static final String THREAD_TAG = null;

	public PriorityHandlerThread(String name) {
		super(name, shouldSetPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
	}

	private static boolean shouldSetPriority(String name) {
		boolean enabled = PriorityThread.priorityEnabled;
		VLog.d(StringDecoder.decode(new byte[]{}, 153), StringDecoder2.decode(new byte[]{}, 154) + enabled + StringDecoder2.decode(new byte[]{}, 240) + name);
		return  enabled;
	}

	public PriorityHandlerThread(String name, int priority) {
		super(name, priority);
	}
}
