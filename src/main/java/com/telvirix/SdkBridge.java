/*
 * Static bridge between native methods and the PayFacade singleton. The Java methods forward ad,
 * market, pay and toast requests to PayFacade, and the native methods receive results back.
 * initAdCallbacks installs a PayFacade listener that passes each shown or loaded event first to
 * native code and then to the optional loadCallback. eventCallback and loadCallback are static
 * slots filled by setListener and setAdListener. Each slot holds a single listener, a later call
 * replaces the earlier one, and every use checks for null.
 */
package com.telvirix;

import android.widget.Toast;

import com.aep.ads.InterstitialAd;

import java.util.HashMap;

import app.ad.core.impl.util.StringDecoder;
import app.sdk.common.base.tools.TaskRunner;
import app.sdk.common.context.holder.AppContextHolder;
import app.sdk.pay.order.MarketChannel;
import app.pay.order.PayFacade;
import app.pay.order.model.AdViewCallback;

/**
 * JNI bridge to native SDK.
 */
public class SdkBridge {

    /**
     * Receives onClosed from resetAdState and every pay event from submitPayParams; it may be
     * null.
     */
    public static PayFacade.AdEventListener eventCallback;
    public static PayFacade.AdListener loadCallback;

    public static void setListener(PayFacade.AdEventListener listener) {
        eventCallback = listener;
    }

    public static void setAdListener(PayFacade.AdListener listener) {
        loadCallback = listener;
    }

    // --- Native methods (implemented in native library) ---

    public native static void xmTCdsLCFgQcJvIKeXb();

    public static native void IXGRlrq(int type, int platform, int placement, String adId, String extra);

    /**
     * Called from onShown with the ad's priority and unit id.
     */
    public static native void TDzSECpKQ(int type, String message);

    public static native void TKJJnhxbXuFXs(String text);

    public static native void gzqMo(HashMap<String, String> data);

    /**
     * Receives the map form of each loaded ad data object from the listener installed by
     * initAdCallbacks.
     */
    public static native void tyvRckXgjAmuoQQXcY(HashMap<String, String> data);

    // --- Java-side SDK calls ---

    public static int getChannelId() {
        return MarketChannel.getChannelId(AppContextHolder.getInstance().getApplication());
    }

    public static void showInterstitial() {
        PayFacade.getInstance().showInterstitialAd();
    }

    public static void startExitGame() {
        PayFacade.getInstance().openExitGame();
    }

    public static boolean tryOpenAppraise() {
        return PayFacade.getInstance().openAppraise();
    }

    public static boolean isExitGame2() {
        return PayFacade.getInstance().isExitGame();
    }

    public static void showMoreGame() {
        PayFacade.getInstance().openMoreGame();
    }

    public static boolean hasMoreGame() {
        return PayFacade.getInstance().isMoreGame();
    }

    public static boolean openMarket(String packageName) {
        return PayFacade.getInstance().openMarket(packageName);
    }

    public static void refreshAd() {
        PayFacade.getInstance().refresh();
    }

    public static void enableAdLoad(boolean enable) {
        // Only true changes anything, setting status 1; false leaves the current status as it is.
        if (enable) {
            PayFacade.getInstance().setStatus(1);
        }
    }

    public static void setVolume(final int volume) {
        // The volume change runs through TaskRunner.run rather than directly on the caller's
        // thread.
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                PayFacade.getInstance().setVolume(volume);
            }
        });
    }

    public static void setBannerMode(int mode) {
        PayFacade.getInstance().setBannerMode(mode);
    }

    /**
     * Tells listeners the ad is gone: eventCallback gets onClosed and loadCallback gets a fresh
     * data object with status -1, and either listener may be absent.
     */
    public static void resetAdState() {
        if (eventCallback != null) {
            eventCallback.onClosed();
        }
        if (loadCallback != null) {
            AdViewCallback data = new AdViewCallback();
            data.setStatus(-1);
            loadCallback.onLoaded(data);
        }
    }

    public static void initAdCallbacks() {
        // With no application yet, nothing is installed, so neither native code nor loadCallback
        // hears of shown or loaded ads until this is called again.
        if (AppContextHolder.getInstance().getApplication() == null) return;

        PayFacade.getInstance().setListener(new PayFacade.AdListener() {
            @Override
            public void onShown(InterstitialAd adInfo) {
                String adId = adInfo.getUnitId();
                // An ad with no unit id is not reported to native code but is still passed to
                // loadCallback.
                if (adId != null) {
                    TDzSECpKQ(adInfo.getPriority(), adId);
                }
                if (loadCallback != null) {
                    loadCallback.onShown(adInfo);
                }
            }

            @Override
            public void onLoaded(AdViewCallback adData) {
                // Native code gets the map form before the Java listener sees the object.
                tyvRckXgjAmuoQQXcY(AdViewCallback.toMap(adData));
                if (loadCallback != null) {
                    loadCallback.onLoaded(adData);
                }
            }
        });
    }

    public static void reportOrder(String action, String data, int code,
            String orderId, String uniqueId, String source,
            int payIndex, int result, String msg) {
        PayFacade.getInstance().reportOrder(action, data, code, orderId,
                uniqueId, source, payIndex, result, msg);
    }

    public static void parseReportData(String raw) {
        // Input of nine characters or fewer is ignored without any call.
        if (raw != null && raw.length() > 9) {
            // Limit -1 keeps trailing empty fields; for example, nine fields whose last one is
            // empty still give parts.length 9 and an empty msg.
            String[] parts = raw.split(StringDecoder.decode(new byte[0], 53), -1);
            // Fields past the ninth are dropped, and parts 2, 6 and 7 must parse as int.
            if (parts.length >= 9) {
                // Any failure, such as a non-numeric code field or an exception from reportOrder,
                // is swallowed, so the caller gets no sign that the report was dropped.
                try {
                    reportOrder(parts[0], parts[1], Integer.parseInt(parts[2]),
                            parts[3], parts[4], parts[5],
                            Integer.parseInt(parts[6]), Integer.parseInt(parts[7]),
                            parts[8]);
                } catch (Exception e) {
                    // Invalid format, ignore
                }
            }
        }
    }

    public static void submitPayParams(HashMap<String, String> params) {
        // The params are wrapped once, and the same object goes to eventCallback first and then to
        // submitPay.
        AdViewCallback data = new AdViewCallback(params);
        if (eventCallback != null) {
            eventCallback.onAdEvent(data);
        }
        PayFacade.getInstance().submitPay(data);
    }

    public static int getMarketType2() {
        return PayFacade.getInstance().getMarketType();
    }

    public static int getDefaultPayType2() {
        return PayFacade.getInstance().getDefaultPayType();
    }

    public static void setDefaultPayType(int payType) {
        PayFacade.getInstance().setDefaultPayType(payType);
    }

    public static void showToast(final String text) {
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                // The literal 0 is Toast.LENGTH_SHORT, and the toast is posted through TaskRunner
                // with the app context.
                Toast.makeText(AppContextHolder.getInstance().getContext(), text, 0).show();
            }
        });
    }

}
