/*
 * Keeps the SDK's remote configuration in a PreferenceStore and decides on each refresh whether
 * the stored copy is fresh enough. If it is not, the manager sends a network request that
 * ConfigCallback and ConfigDataParser complete. Listeners passed to refresh are queued in a Vector
 * and dispatched through a main-looper Handler. init must run before refresh or getValue, because
 * it creates the storage, the queue and the handler. The static accessors let the callback reach
 * this instance's private state.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.core.CookieSyncer;
import com.vivo.unionsdk.net.NetworkRequest;
import com.vivo.unionsdk.utils.DeviceIdCache;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import util.crypto.Session.StringDecoder;
import util.crypto.Session.StringDecoder2;

public class ConfigManager {
	private boolean loading;
	private Context context;
	private PreferenceStore storage;
	private List callbacks;
	private Handler handler;

	/**
	 * Expiry values are stored in minutes and converted with this factor. The default of 60
	 * minutes becomes 3,600,000 ms.
	 */
	private static long MILLIS_PER_MINUTE = 60 * 1000;
	private static long DEFAULT_EXPIRE_MINUTES = 60;

	private ConfigManager() {

	}

	private void dispatchCallbacks() {
		// Posting to the main-looper handler means dispatch runs later on the main thread, never
		// inline in the caller.
		handler.post(new CallbackDispatcher(this));
	}

	// Accessors for the load callback and the callback dispatcher
	public static void dispatchCallbacks(ConfigManager mgr) {
		mgr.dispatchCallbacks();
	}

	public static PreferenceStore getStorage(ConfigManager mgr) {
		return mgr.storage;
	}

	public static Context getContext(ConfigManager mgr) {
		return mgr.context;
	}

	public static List getCallbacks(ConfigManager mgr) {
		return mgr.callbacks;
	}

	public static boolean setLoading(ConfigManager mgr, boolean value) {
		mgr.loading = value;
		return value;
	}

	public static ConfigManager getInstance() {
		// The holder's static field is created once when the holder class is first used, giving a
		// single shared instance.
		return InstanceHolder.getInstance();
	}

	private void fetchConfig(String key) {
		// The flag is cleared only by ConfigCallback after the request finishes.
		loading = true;

		Map params = new HashMap();
		params.put(StringDecoder2.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 181));
		params.put(StringDecoder.decode(new byte[]{}, 120), key);
		params.put(StringDecoder2.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 172));

		// On API 29 and above, the identifiers are read back from the PreferenceStore instead of
		// the device. Absent entries are sent as empty strings.
		if (Build.VERSION.SDK_INT >= 29) {
			PreferenceStore ps = new PreferenceStore(context);
			String imei = ps.getString(StringDecoder.decode(new byte[]{}, 187), "");
			params.put(StringDecoder.decode(new byte[]{}, 94), imei);
			String meid = ps.getString(StringDecoder2.decode(new byte[]{}, 219), "");
			params.put(StringDecoder2.decode(new byte[]{}, 112), meid);
			String udid = ps.getString(StringDecoder2.decode(new byte[]{}, 1), "");
			params.put(StringDecoder2.decode(new byte[]{}, 251), udid);
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The hashed OAID is added only when this default-preferences flag is true.
		if(prefs.getBoolean(StringDecoder2.decode(new byte[]{}, 45), false)) {
			params.put(StringDecoder.decode(new byte[]{}, 20), SdkManager.hash(DeviceIdCache.getOaid(context)));
		}

		String serial = CookieSyncer.getInstance(context).getSerial();
		params.put(StringDecoder.decode(new byte[]{}, 75), serial);

		ConfigCallback callback = new ConfigCallback(this);
		ConfigDataParser parser = new ConfigDataParser(context);
		// The request completes asynchronously. ConfigCallback then saves the parsed map and
		// dispatches listeners.
		NetworkRequest.send(SdkManager.url, params, callback, parser);
	}

	public String getValue(String key, String defaultValue) {
		// Returns values saved by ConfigCallback, or the default before any successful fetch.
		return storage.getString(key, defaultValue);
	}

	public void init(Context ctx) {
		// Holding the application context avoids keeping a shorter-lived context alive in the
		// singleton.
		context = ctx.getApplicationContext();
		storage = new PreferenceStore(context);
		callbacks = new Vector();
		handler = new Handler(Looper.getMainLooper());
	}

	public void refresh(String key, LoadListener callback) {
		Logger.d(StringDecoder2.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 30) + key);

		if(callback != null) {
			callbacks.add(callback);
		}

		boolean allow = false;
		// This is a substring match. A stored "ab,cd" allows the key "cd", and also the key "b".
		String pk = storage.getString(StringDecoder.decode(new byte[]{}, 1), "");
		if(!TextUtils.isEmpty(key) && pk.contains(key)) {
			allow = true;
			Logger.d(StringDecoder2.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 47));
		}

		long updated = ChannelStore.getInstance(context).getLastUpdated();

		try {
			// The minutes string is multiplied by a long, so there is no int overflow. "30" gives
			// 1,800,000 ms. A non-numeric value throws, is logged, and leaves allow unchanged.
			long validPeriod = Integer.parseInt(storage.getString(StringDecoder2.decode(new byte[]{}, 121), String.valueOf(DEFAULT_EXPIRE_MINUTES))) * MILLIS_PER_MINUTE;
			Logger.d(StringDecoder.decode(new byte[]{}, 217), StringDecoder2.decode(new byte[]{}, 21) + validPeriod);
			Logger.d(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 6) + updated);
			Logger.d(StringDecoder2.decode(new byte[]{}, 76), StringDecoder2.decode(new byte[]{}, 186) + System.currentTimeMillis());
			// With updated at 10:00, 60 minutes valid and now at 10:30, the config counts as
			// fresh. When updated is 0 the check fails for any realistic period, forcing a fetch.
			if((validPeriod + updated) > System.currentTimeMillis()) {
				allow = true;
			}
		} catch(Exception e) {
			Logger.e(StringDecoder.decode(new byte[]{}, 140), StringDecoder2.decode(new byte[]{}, 185) + e);
		}

		if(allow) {
			// Fresh or allowed keys skip the network and only notify listeners.
			dispatchCallbacks();
		} else {
			//如果满足立即回调的条件，先进行回调，然后再进行异步刷新
			if(updated != 0) {
				dispatchCallbacks();
			}
			// When no fetch has ever succeeded, listeners wait for this request's callback.
			fetchConfig(key);
		}
	}

	public static interface LoadListener {
		public void onComplete();
	}

	public static class InstanceHolder {
		private static final ConfigManager instance = new ConfigManager();

		public static ConfigManager getInstance() {
			return instance;
		}
	}
}
