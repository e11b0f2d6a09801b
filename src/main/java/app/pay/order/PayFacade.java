/*
 * Single instance that the game calls for payment, ads, exit, the store and the game center.
 * submitPay looks up a pay channel by request code in the pay AdRequest registry. A union channel
 * comes back into orderPay, which calls VivoUnionSDK.pay; the answer returns to the channel of the
 * order type, or straight to onLoaded. showInterstitialAd registers a status callback under
 * request id 1 before opening the plugin. Outcomes reach the listener from setListener as an
 * AdViewCallback carrying a status; with no listener set they are dropped.
 */
package app.pay.order;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.ads.vivo.VivoAdChannel;
import com.aep.ads.InterstitialAd;
import com.oh.tracking.TrackingManager;
import com.rv.ads.AdChannel;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vm.order.OrderPayDialog;

import java.util.HashMap;
import java.util.Map;

import CyreTra.ad.plugin.base.AdPlugin;
import app.ad.core.model.AdLoadListener;
import app.ad.core.model.AdRequest;
import app.ad.impl.core.AdRequestParam;
import app.ad.impl.core.AppContextHolder;
import app.ad.impl.core.RemoteConfig;
import app.pay.order.base.UnionPayChannel;
import app.pay.order.model.AdViewCallback;
import app.pelrevo.PrefsHelper;
import app.sdk.common.base.tools.TaskRunner;
import app.vivo.sdk.VivoSdkHelper;

/**
 * What the game asks of the app's pay and ad side: it chooses and drives the pay channels, hands ads to the ad
 * layer and exit, payment and the game center to the union SDK, and reports every outcome to its listener.
 * The game calls from its own thread: dialogs and ads are shown on the UI thread.
 */
public class PayFacade {

    /**
     * onShown gets the channel chosen for a payment before it shows; onLoaded gets each outcome,
     * from payments and ads alike.
     */
    public interface AdListener {
        void onShown(InterstitialAd ad);

        void onLoaded(AdViewCallback result);
    }

    public interface AdEventListener {
        void onClosed();

        void onAdEvent(AdViewCallback data);
    }

    // Outcomes besides the failures -1 (unpaid), -2 (cannot show) and 2 (closed by the player).
    public static final int STATUS_PAID = 1;
    /**
     * Equal to STATUS_PAID, so the status alone does not tell whether an outcome came from a
     * payment or from an ad.
     */
    public static final int STATUS_AD_SHOWN = 1;

    private static final String TAG = "PayFacade";
    /**
     * Read by XmlItemLoader on the first getPayType call only.
     */
    private static final String CONFIG_FILE = "pay_config.xml";
    private static final PayFacade INSTANCE = new PayFacade();
    // The interstitial's request id: the other requests carry -1, so its callback takes only its own outcome.
    private static final int INTERSTITIAL_REQUEST_ID = 1;

    /**
     * Used here only to answer getMarketType.
     */
    private final AdChannel market = new VivoAdChannel();
    // The order dialog (request code 2) and the union SDK's cashier under the dialog's two order types.
    private final InterstitialAd[] channels = {new OrderPayDialog(), new UnionPayChannel(10), new UnionPayChannel(11)};
    /**
     * Stays null until setListener; until then onLoaded drops every outcome.
     */
    private AdListener listener;
    private XmlItemLoader config;
    /**
     * Replaced on each orderPay by that order's string copy; it starts empty.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<String, String>();
    /**
     * Only the value 1 lets refresh load and showInterstitialAd show. It starts at 0, so ads are
     * refused until the game calls setStatus(1).
     */
    private int status;
    private int volume;
    private int bannerMode;

    public static PayFacade getInstance() {
        return INSTANCE;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Public so that channels can hand their outcome to the listener through it.
     */
    public void onLoaded(AdViewCallback result) {
        if (listener != null) {
            listener.onLoaded(result);
        }
    }

    private Context context() {
        return app.sdk.common.context.holder.AppContextHolder.getInstance().getContext();
    }

    private Activity activity() {
        return app.sdk.common.context.holder.AppContextHolder.getInstance().getActivity();
    }

    // --- config and settings ---

    public String getPayType(String key) {
        // The file is read once, on the first call, and kept; later calls use the loaded
        // properties.
        if (config == null) {
            config = new XmlItemLoader();
            config.load(context(), CONFIG_FILE);
        }
        String value = config.properties.get(key);
        // A missing key yields an empty string, never null.
        return value == null ? "" : value;
    }

    public int getMarketType() {
        return market.getType();
    }

    public int getDefaultPayType() {
        PrefsHelper.init(context());
        // Stored under the class name as prefix; with nothing stored,
        // OrderPayDialog.PRIMARY_CHANNEL is used.
        return PrefsHelper.getInt(PayFacade.class.getName(), "defaultPayType", OrderPayDialog.PRIMARY_CHANNEL);
    }

    public void setDefaultPayType(int payType) {
        PrefsHelper.init(context());
        PrefsHelper.putInt(PayFacade.class.getName(), "defaultPayType", payType);
    }

    // --- payment ---

    // The channel of the order's pay type (the default one where it names none) shows the payment.
    public void submitPay(final AdViewCallback data) {
        final Activity activity = activity();
        for (InterstitialAd channel : channels) {
            // This runs for every channel even when the activity is null. A UnionPayChannel that
            // can load registers itself in the pay AdRequest registry here, and the getAd lookup
            // below depends on that.
            channel.canShow(activity);
        }
        // A pay type of 0 means use the default: with 0 on the order and a stored default of 10,
        // channel 10 is looked up.
        int payType = data.getPayType() != 0 ? data.getPayType() : getDefaultPayType();
        final InterstitialAd channel = app.pay.order.base.AdRequest.getInstance().getAd(payType);
        if (activity == null || channel == null) {
            // With no activity or no registered channel the listener gets status -2 and never
            // hears onShown.
            data.setStatus(-2);
            onLoaded(data);
            return;
        }
        if (listener != null) {
            listener.onShown(channel);
        }
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                // Runs through TaskRunner after the listener has already been told which channel
                // was chosen.
                channel.showPayment(activity, data);
            }
        });
    }

    // Places the order with the union SDK's cashier; its answer goes to the channel of the order type.
    public void orderPay(Map orderMap) {
        // Copies the map as strings and drops entries whose key or value is null: {amount=600,
        // note=null} becomes {amount="600"}.
        HashMap<String, String> order = new HashMap<String, String>();
        for (Object key : orderMap.keySet()) {
            Object value = orderMap.get(key);
            if (key != null && value != null) {
                order.put(key.toString(), value.toString());
            }
        }
        orderTempInfo = order;
        final AdViewCallback result = new AdViewCallback();
        // The result starts from the copied order, so the pay info built below and the order type
        // read in the reply come from these values.
        result.getExtras().putAll(order);
        VivoPayInfo payInfo = new VivoPayInfo.Builder()
                .setCpOrderNo(result.getOrderNo())
                .setOrderAmount(result.getAmount())
                .setProductName(result.getName())
                .setProductDesc(result.getTitle())
                .build();
        VivoUnionSDK.pay(activity(), payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int resultCode, OrderResultInfo resultInfo) {
                // A result code of 0 becomes STATUS_PAID (1); any other code becomes -1.
                result.setStatus(resultCode == 0 ? STATUS_PAID : -1);
                // The order type picks the channel: 10 finds the UnionPayChannel(10) registered
                // earlier. If nothing is registered under it, the outcome goes straight to the
                // listener.
                InterstitialAd channel = app.pay.order.base.AdRequest.getInstance().getAd(result.getOrderType());
                if (channel != null) {
                    channel.onPayResult(result);
                } else {
                    onLoaded(result);
                }
            }
        });
    }

    public HashMap<String, String> getOrderTempInfo() {
        return orderTempInfo;
    }

    public void reportOrder(String action, String data, int code, String orderId, String uniqueId, String source,
                            int payIndex, int result, String msg) {
        // Every argument becomes a string value in the tracking event's map, with the numbers
        // passed through String.valueOf.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", data);
        map.put("code", String.valueOf(code));
        map.put("orderId", orderId);
        map.put("uniqueId", uniqueId);
        map.put("source", source);
        map.put("payIndex", String.valueOf(payIndex));
        map.put("result", String.valueOf(result));
        map.put("msg", msg);
        TrackingManager.getInstance().event(context(), action, map);
    }

    // --- exit, store, more games ---

    // The union SDK brings its own exit dialog once it has started.
    public boolean isExitGame() {
        // Depends on union SDK initialisation, as isMoreGame does.
        return VivoSdkHelper.getInstance().isInitialized();
    }

    public void openExitGame() {
        final Activity activity = activity();
        if (activity == null) {
            return;
        }
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                // The activity captured when the call was made is finished on confirm; cancel
                // leaves everything as it was.
                VivoUnionSDK.exit(activity, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        activity.finish();
                    }

                    @Override
                    public void onExitCancel() {
                    }
                });
            }
        });
    }

    public boolean isMoreGame() {
        return VivoSdkHelper.getInstance().isInitialized();
    }

    public void openMoreGame() {
        Activity activity = activity();
        // Without an activity nothing happens, and nothing is reported.
        if (activity != null) {
            VivoUnionSDK.jumpGameCenter(activity);
        }
    }

    public boolean openAppraise() {
        return openMarket(context().getPackageName());
    }

    public boolean openMarket(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The context may be the application rather than an activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no store for " + packageName);
            // Returns false when no installed app handles market: links.
            return false;
        }
    }

    // --- ads ---

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setBannerMode(int mode) {
        this.bannerMode = mode;
    }

    // The interstitial's request: the ad layer finds the plugin by its key, the position id (read under a hidden key).
    private AdRequest interstitialRequest() {
        // A fresh request with an empty map each call, always with id 1.
        return new AdRequest(INTERSTITIAL_REQUEST_ID, new HashMap<String, String>());
    }

    public void refresh() {
        AdRequest request = interstitialRequest();
        AdPlugin plugin = RemoteConfig.getInstance().getAdapter(request.getKey());
        // Loads only when status is 1 and an adapter exists for the request's key; otherwise it
        // returns without a report.
        if (status == 1 && plugin != null) {
            plugin.loadAD(request);
        }
    }

    public void showInterstitialAd() {
        final AdRequest request = interstitialRequest();
        final AdPlugin plugin = RemoteConfig.getInstance().getAdapter(request.getKey());
        // Refusal comes back at once as status -2.
        if (status != 1 || plugin == null) {
            AdViewCallback result = new AdViewCallback();
            result.setStatus(-2);
            onLoaded(result);
            return;
        }
        // Registered before the ad opens so no event is missed. A show reports 1, a close 2 and an
        // error -2; clicks and readiness report nothing.
        RemoteConfig.getInstance().callbacksById.put(request.getId(), new RemoteConfig.StringDecoder3() {
            @Override
            public void onShow(AdRequestParam adRequestParam, AppContextHolder holder) {
                report(STATUS_AD_SHOWN);
            }

            @Override
            public void onClick(AdRequestParam adRequestParam) {
            }

            @Override
            public void onClose(AdRequestParam adRequestParam) {
                report(2);
            }

            @Override
            public void onReady(AdRequestParam adRequestParam) {
            }

            @Override
            public void onError(AdRequestParam adRequestParam) {
                report(-2);
            }
        });
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                // The plugin asks for the activity when it needs it, so it gets whatever activity
                // is current then; showAd is ignored.
                plugin.openAD(request, new AdLoadListener() {
                    @Override
                    public Activity getActivity() {
                        return activity();
                    }

                    @Override
                    public void showAd(View view, String tag) {
                    }
                });
            }
        });
    }

    /**
     * Each report builds a new result carrying only the status.
     */
    private void report(int status) {
        AdViewCallback result = new AdViewCallback();
        result.setStatus(status);
        onLoaded(result);
    }
}
