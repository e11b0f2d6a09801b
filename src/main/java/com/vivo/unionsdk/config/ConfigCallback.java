/*
 * Handles the outcome of the network config request that ConfigManager sends. On both success and
 * failure it asks the manager to dispatch queued listeners and then clears the manager's loading
 * flag. Only on success does it save the parsed map and record a new last-updated time.
 */
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.Logger;

import java.util.Map;

import util.crypto.Session.StringDecoder;
import util.crypto.Session.StringDecoder2;

public class ConfigCallback implements DataLoadCallback {
	public final ConfigManager manager;

	public ConfigCallback(ConfigManager mgr) {
		manager = mgr;
	}

	@Override
	public void onDataLoadFailed(LoadError err) {
		Logger.d(StringDecoder2.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 115) + err.toString());

		// Listeners are dispatched even on failure, so callers waiting on refresh still get
		// notified and read whatever values are already stored.
		ConfigManager.dispatchCallbacks(manager);

		// The last-updated time is left unchanged here, so the next refresh still treats the
		// stored config as stale.
		ConfigManager.setLoading(manager, false);
	}

	@Override
	public void onDataLoadSucceeded(ParseResult result) {
		// The data is the Map that ConfigDataParser builds. A null result skips the save but still
		// dispatches.
		Map config = (Map)result.getData();
		if (config != null) {
			ConfigManager.getStorage(manager).save(config);
		}

		ConfigManager.dispatchCallbacks(manager);

		// The timestamp written here is the one that refresh reads back as the start of the
		// validity window.
		ChannelStore ch = ChannelStore.getInstance(ConfigManager.getContext(manager));
		ch.setLastUpdated(System.currentTimeMillis());

		ConfigManager.setLoading(manager, false);
	}
}
