package com.vivo.unionsdk.config;

import java.util.ArrayList;
import java.util.List;

// Tells every waiting listener that the config is ready, then forgets them.
public class CallbackDispatcher implements Runnable {
	public final ConfigManager manager;

	public CallbackDispatcher(ConfigManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		List callbacks = ConfigManager.getCallbacks(manager);
		List pending = new ArrayList(callbacks);
		callbacks.clear();
		for (int i = 0; i < pending.size(); i++) {
			((ConfigManager.LoadListener) pending.get(i)).onComplete();
		}
	}
}
