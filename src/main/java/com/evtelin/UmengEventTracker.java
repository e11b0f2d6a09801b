/*
 * Forwards analytics events to Umeng. onSendWithParams maps an event id to a tag, copies the
 * caller's map into an object map (turning some values into Integer), adds DeviceInfo fields,
 * passes the map through Analytics.withDeviceInfo, and reports it either under the raw id or under
 * composite names built from the tag and map entries. isSupported runs Analytics.init and always
 * returns true. onReport and onLocation forward to UMGameAgent.pay, and the remaining PushBridge
 * hooks do nothing.
 */
package com.evtelin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.util.util.crypto.Session.StringDecoder;
import app.util.util.crypto.Session.StringDecoder3;
import app.data.util.common.log.Logger3;
import app.data.analytics.core.Analytics;
import analytics.agent.PushBridge;

public class UmengEventTracker extends PushBridge {
	private static final String placeholderTag = null;

	/**
	 * Sends an event with its parameters to Umeng
	 */
	@Override
	public void onSendWithParams(Context context, String eventId, HashMap<String, String> tagMap) {

		Logger3.log(StringDecoder3.decode(new byte[]{}, 223), StringDecoder3.decode(new byte[]{}, 32) + (eventId));
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		// If no branch below matches, the tag stays empty and the check further down sends the
		// event under its own eventId.
		String eventTag = ""; //默认设置为空


		        // The first matching constant wins. Because equals is called on eventId, a null
		        // eventId throws NullPointerException here.
		        if (eventId.equals(StringDecoder.decode(new byte[]{}, 218))) {
		            eventTag = StringDecoder.decode(new byte[]{}, 6);
		        } else if (eventId.equals(StringDecoder.decode(new byte[]{}, 49))) {
		            eventTag = StringDecoder3.decode(new byte[]{}, 244);
		        } else if (eventId.equals(StringDecoder.decode(new byte[]{}, 200))) {
		            eventTag = StringDecoder3.decode(new byte[]{}, 117);
		        } else if (eventId.equals(StringDecoder.decode(new byte[]{}, 7))) {
		            eventTag = StringDecoder.decode(new byte[]{}, 219);
		        } else if (eventId.equals(StringDecoder.decode(new byte[]{}, 115))) {
		            eventTag = StringDecoder.decode(new byte[]{}, 229);
		        } else if (eventId.equals(StringDecoder.decode(new byte[]{}, 59))) {
		            eventTag = StringDecoder3.decode(new byte[]{}, 124);
		        }

		// Every caller entry is copied except the single key skipped just below. A null tagMap
		// would throw here.
		for (String key : tagMap.keySet()) {
			if (StringDecoder3.decode(new byte[]{}, 192).equals(key)) {
				continue;

			}

			String value = tagMap.get(key);
			//可解析为整数的值按整数上报
			if (key.contains(StringDecoder.decode(new byte[]{}, 116)) && !TextUtils.isEmpty(value)) {
				try {
					parameters.put(key, Integer.valueOf(value));
				} catch (Exception e) {
					parameters.put(key, value);
				}

			} else {
				parameters.put(key, value);
			}

		}

		// Device fields are written after the caller's entries, so they overwrite any caller entry
		// with the same key.
		parameters.put(StringDecoder3.decode(new byte[]{}, 228), DeviceInfo.getDataDirPath());

		parameters.put(StringDecoder3.decode(new byte[]{}, 223), DeviceInfo.getPackageKey());


		parameters.put(StringDecoder.decode(new byte[]{}, 120), DeviceInfo.getDeviceHash());

		// Referrer and the stored string are added only when non-empty, so missing values never
		// appear as empty entries.
		if(!TextUtils.isEmpty(DeviceInfo.getReferrer())){
			parameters.put(StringDecoder3.decode(new byte[]{}, 177), DeviceInfo.getReferrer());
		}

		if(!TextUtils.isEmpty(DeviceInfo.getStoredString())){
			parameters.put(StringDecoder3.decode(new byte[]{}, 193), DeviceInfo.getStoredString());
		}

		Logger3.log(StringDecoder.decode(new byte[]{}, 49)
				, StringDecoder.decode(new byte[]{}, 6) + (eventId) + StringDecoder3.decode(new byte[]{}, 106)
						+ (eventTag) + StringDecoder.decode(new byte[]{}, 0)
						+ (parameters.toString()));

		// Umeng receives the map returned here, not parameters itself.
		HashMap<String, Object> disParameters= Analytics.withDeviceInfo(parameters);

		if (eventTag.length() > 0) {

			// For these three ids an extra event is sent, so they produce two Umeng events. If the
			// tagMap lookup misses, string concatenation inserts "null" into the name.
			if (eventId.equals(StringDecoder3.decode(new byte[]{}, 206))
					|| eventId.equals(StringDecoder3.decode(new byte[]{}, 198))
					|| eventId.equals(StringDecoder.decode(new byte[]{}, 221))) {

				MobclickAgent.onEventObject(context, StringDecoder3.decode(new byte[]{}, 62) + (tagMap
						.get(StringDecoder3.decode(new byte[]{}, 152))) + StringDecoder.decode(new byte[]{}, 105) + (eventTag), disParameters);

			}

			// The value taken from tagMap is replaced by a fixed decoded value when the tag
			// contains the checked substring. It then becomes part of the event name.
			String adBidStr = tagMap.get(StringDecoder3.decode(new byte[]{}, 78));
			if(eventTag.contains(StringDecoder3.decode(new byte[]{}, 122))) {
				adBidStr = StringDecoder3.decode(new byte[]{}, 82);
			}

			MobclickAgent.onEventObject(context, StringDecoder3.decode(new byte[]{}, 176)
					+ tagMap.get(StringDecoder.decode(new byte[]{}, 136))
					+ StringDecoder3.decode(new byte[]{}, 54)
					+ adBidStr + StringDecoder3.decode(new byte[]{}, 78)
					+ (eventTag), disParameters);

		} else {

			// Ids without a tag are reported unchanged.
			MobclickAgent.onEventObject(context, eventId, disParameters);

		}

	}
	@Override
	public void onSend(Context context, String eventId) {

	}

	@Override
	public void onActivityCreate(Activity activity) {

	}

	@Override
	public void onActivityStart(Activity activity) {

	}

	@Override
	public void onActivityResume(Activity activity) {


	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
	}

	@Override
	public void onActivityDestroy(Activity activity) {
	}

	@Override
	public void onSetAlias(Context context, String logTYPE, String logULPD) {}
	
	@Override
	public void onReport(double level, String gameServer, int vip, double amount, int coin) {
		// The five arguments are passed unchanged to UMGameAgent.pay.
		UMGameAgent.pay(level, gameServer, vip, amount, coin);
	}
	
	@Override
	public void onLocation(double lat, double lon, int level) {
		 // The three values go to the three-argument pay overload.
		 UMGameAgent.pay(lat, lon, level);

	}
	//判断sdk是否可用
	@Override
	public boolean isSupported(Context context) {
        // Analytics.init runs on every call, and the result never depends on the context.
        Logger3.log(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 219));
        Analytics.init(context);
    	return true;
    }


}
