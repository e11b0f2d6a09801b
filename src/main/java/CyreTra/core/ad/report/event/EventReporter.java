/*
 * Sends analytics events on background threads through a shared analytics service. report forwards
 * a caller's map only when isConfigEnabled reads a remote flag as 1, while reportFlags builds its
 * own map from two booleans and two SdkAdapter rates with no config check. Each method starts its
 * thread and then logs at once, so the log line does not confirm that the event was sent.
 */
package CyreTra.core.ad.report.event;

import android.text.TextUtils;

import com.config.RemoteConfig;
import com.ad.adapters.SdkAdapter;
import com.vivo.ad.model.AdItem;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;
import CyreTra.core.sdk.base.log.LogHelper;
import CyreTra.core.sdk.base.analytics.StringDecoder3;
import app.analytics.common.support.service.tracking.AnalyticsService;
import CyreTra.core.sdk.app.store.AppStore;

public class EventReporter {
	public static int sequence;
	public static HashMap<String, String> reportParams = new HashMap<>();

	// Reporting is switched on only when the remote config value equals 1.
	private static boolean isConfigEnabled() {
		String config = RemoteConfig.getValue(StringDecoder.decode(new byte[]{}, 215));
		// A null or empty config skips parsing and falls through to false.
		if (!TextUtils.isEmpty(config)) {
			try {
				JSONObject jsonObject = new JSONObject(config);
				if (jsonObject.has(StringDecoder2.decode(new byte[]{}, 135))) {
					// getInt throws JSONException when the value is not numeric; the catch below
					// then leads to false.
					int isEnabled = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 215));
					LogHelper.log(StringDecoder2.decode(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 114) + isEnabled);
					return isEnabled == 1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			LogHelper.log(StringDecoder.decode(new byte[]{}, 59), StringDecoder2.decode(new byte[]{}, 208));
		}
		// A missing key or a parse error both end here as disabled.
		return false;
	}
	/**
	 * The map is handed by reference to the new thread, so changes the caller makes after this
	 * returns may show up in what is sent.
	 */
	public static void report(final HashMap params) {
		if (!isConfigEnabled()) return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				AnalyticsService analyticsService = StringDecoder3.analyticsService;
				// With no service set, the event is dropped without any log.
				if (analyticsService != null) {
					analyticsService.event2(AppStore.getInstance().getApplication(),
							StringDecoder.decode(new byte[]{}, 122), params);
				}
			}
		}).start();
		LogHelper.log(StringDecoder2.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 183) + params.toString());
	}
	/**
	 * Unlike report, this sends whatever the remote config says.
	 */
	public static void reportFlags(final boolean enter, final boolean adShow) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (StringDecoder3.analyticsService != null) {
					HashMap map = new HashMap();
					// Each boolean selects one of two fixed string values.
					map.put(StringDecoder.decode(new byte[]{}, 46), (enter ? StringDecoder2.decode(new byte[]{}, 152): StringDecoder.decode(new byte[]{}, 73)));
					map.put(StringDecoder2.decode(new byte[]{}, 26), (adShow ? StringDecoder.decode(new byte[]{}, 62): StringDecoder2.decode(new byte[]{}, 162)));

					// The rates are read and turned into strings when the thread runs, not when
					// reportFlags is called.
					map.put(StringDecoder2.decode(new byte[]{}, 77), SdkAdapter.x5_rate + "");
					map.put(StringDecoder.decode(new byte[]{}, 193), SdkAdapter.x6_rate + "");

					StringDecoder3.analyticsService.event2(AppStore.getInstance().getApplication(),
							StringDecoder2.decode(new byte[]{}, 87), map);
				}
			}
		}).start();
		LogHelper.log(StringDecoder2.decode(new byte[]{}, 196), StringDecoder2.decode(new byte[]{}, 210) + enter + StringDecoder.decode(new byte[]{}, 18) + adShow);
	}
	public static void handleItem(AdItem adItem) {
	}
}
