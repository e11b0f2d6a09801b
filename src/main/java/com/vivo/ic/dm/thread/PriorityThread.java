/*
 * Thread that, when the shared priorityEnabled switch is on, lowers its own priority to background
 * at the start of run and then runs its target. The constructors only forward to Thread's.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

/**
 * @desc 带优先级配置的Thread，可通过开关来关闭
 */
public class PriorityThread extends Thread {

	private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 198);

	/**
	 * 是否允许设置优先级
	 */
	public static boolean priorityEnabled =  false;

	public PriorityThread() {
		super();
	}

	public PriorityThread(Runnable target) {
		super(target);
	}

	public PriorityThread(ThreadGroup group, Runnable target) {
		super(group, target);
	}

	public PriorityThread(String name) {
		super(name);
	}

	public PriorityThread(ThreadGroup group, String name) {
		super(group, name);
	}

	public PriorityThread(Runnable target, String name) {
		super(target, name);
	}

	public PriorityThread(ThreadGroup group, Runnable target, String name) {
		super(group, target, name);
	}

	public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
		super(group, target, name, stackSize);
	}

	@Override
	public void run() {
		if (priorityEnabled) {
			try {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			} catch (Exception th) {
				VLog.i(StringDecoder2.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 245) + th.getMessage());
			}
		}
		super.run();
	}
}
