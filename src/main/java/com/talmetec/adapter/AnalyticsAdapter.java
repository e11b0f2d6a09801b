/*
 * Implements an analytics tracker by forwarding calls to the MobclickAgent and UMGameAgent
 * libraries. init runs Analytics.init once and sets a flag that gates the resume, pause and
 * destroy forwards, while the event, page, profile and game methods forward regardless of that
 * flag. Events pass through Analytics.buildCommonParams first, and payment sources are remapped
 * into a fixed numeric range before being sent.
 */
package com.talmetec.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.device.DeviceInfo;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.shared.codec.text.strings.StringDecoder;
import app.shared.codec.text.strings.StringDecoder3;
import app.sdk.common.core.util.EmuiRomHelper;
import app.sdk.common.core.util.Logger3;
import app.analytics.base.AnalyticsTracker;
import app.data.analytics.core.Analytics;

public class AnalyticsAdapter extends AnalyticsTracker {

    private static final String TAG = null;

    /**
     * Set by init. While it is false, the three activity lifecycle forwards return without calling
     * the library.
     */
    private boolean inited = false;

    @Override
    public void setDebugMode(boolean isDebug) {
    }

    @Override
    public boolean init(Context context) {
        if (!inited) {
            Analytics.init(context);
        }
        // The flag is set even on repeat calls, and init returns true in every case, so callers
        // cannot tell whether setup ran this time.
        inited = true;
        return true;
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        // Each activity destroy is reported as a process kill through MobclickAgent.onKillProcess.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void applicationOnCreate(Application context) {
        // Pre-initialization takes a value read from the app's metadata plus
        // DeviceInfo.getSimInfo(). It runs during application creation rather than in init.
        UMConfigure.preInit(context,  EmuiRomHelper.getMetaData(context,StringDecoder3.decode(new byte[]{},91)), DeviceInfo.getSimInfo());
    }

    @Override
    public void applicationAttachBaseContext(Application context) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void event(Context context, String eventId) {
        // Delegates with a null map, leaving it to Analytics.buildCommonParams to handle the
        // missing parameters.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String eventId, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The single value is keyed by the event id itself, so an event with value v becomes the
        // one-entry map {eventId: v} before common parameters are built from it.
        map.put(eventId, value);
        event(context, eventId, map);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        HashMap commParams = Analytics.buildCommonParams(params);

        Logger3.log(StringDecoder3.decode(new byte[]{},2), StringDecoder3.decode(new byte[]{}, 175) + eventId + StringDecoder3.decode(new byte[]{}, 26) + commParams);
        // 特定事件：把某个字段的值转成整数后换个键存放
        if (TextUtils.equals(eventId, StringDecoder3.decode(new byte[]{},92)) && commParams.containsKey(StringDecoder3.decode(new byte[]{},1))) {
            // If parsing fails, the original key has already been removed, so the event is sent
            // without either key; the exception is only printed.
            try {
                String waterFall = (String) commParams.get(StringDecoder.decode(new byte[]{}, 73));
                commParams.remove(StringDecoder3.decode(new byte[]{},159));
                commParams.put(StringDecoder.decode(new byte[]{}, 188), Integer.parseInt(waterFall));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // An empty map is sent as null rather than as an empty map.
        if (commParams.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, commParams);
        }
    }

    @Override
    public void eventValue(Context context,String eventId,HashMap<String, String> params, int val){
        MobclickAgent.onEventValue(context,eventId,params,val);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void profileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void profileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }


    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String errorInfo) {
        // errorInfo is not forwarded here or in failLevel; only the level name reaches the
        // library.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String errorInfo) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void bonus(double coin, int trigger) {
        UMGameAgent.bonus(coin, trigger);
    }

    @Override
    public void bonus(String item, int amount, double price, int trigger) {
        UMGameAgent.bonus(item, amount, price, trigger);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void pay(double money, double coin, int source) {
        UMGameAgent.pay(money, coin, convertPayType(source));
    }

    @Override
    public void pay(double money, String item, int amount, double price, int source) {
        UMGameAgent.pay(money, item, amount, price, convertPayType(source));
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> events) {
        MobclickAgent.setFirstLaunchEvent(context, events);
    }

    /**
     * Maps sources 1 to 29 onto 21 to 49 and sources 100 to 149 onto 50 to 99; everything else
     * becomes 1. For example, 5 gives 25, 120 gives 70 and 150 gives 1.
     */
    private static int convertPayType(int payType) {
        int type = 1;
        if (payType >= 1 && payType <= 29) {
            type = payType + 20;
        } else if (payType >= 100 && payType < 150) {
            type = payType + 50 - 100;
        }

        // The final range check returns 1 for any value outside 1 to 99.
        return type > 0 && type < 100 ? type : 1;
    }

    /**
     * Returns a two-element array holding the device id, then the MAC, from DeviceConfig. Both
     * entries stay null when the context is null, and any entry not yet filled stays null if a
     * lookup throws.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }


}
