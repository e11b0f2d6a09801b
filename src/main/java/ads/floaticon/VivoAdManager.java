/*
 * Routes ad requests from the shared ad layer to seven type-specific helper objects, choosing one
 * by matching the request's type string. init() creates the helpers, forwards pause, resume and
 * destroy events of the activity held by AppContextHolder, and installs the SDK init callback, so
 * it must run before any other method that touches the helpers. Until AdInitializer reports
 * success, loadAD keeps requests in adParamMap and the splash methods keep one request in
 * splashParam. The init callback then replays that splash request and every queued request, after
 * which both are cleared. openAD shows, closeAD closes, and clearTimeOutAd fans a cleanup call out
 * to all helpers.
 */
package ads.floaticon;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.ads.init.AdInitializer;
import app.sdk.common.context.holder.AppContextHolder;
import app.ad.common.log.impl.Logger3;
import app.ad.core.model.AdLoadListener;
import app.ad.core.model.AdManager;
import app.ad.core.model.AdRequest;
import app.ad.impl.core.AdRequest2;
import app.util.text.crypt.strings.StringDecoder;
import app.util.text.crypt.strings.StringDecoder2;

public class VivoAdManager {
    public static String TAG = StringDecoder.decode(new byte[]{}, 4);
    private final int RESUME = 1;
    private boolean isFirstSplash = true;
    private static VivoAdManager mInstance;
    /**
     * Requests that arrived before SDK init finished, keyed by position id, so a second request
     * for the same position replaces the first; drained and cleared by the init success callback.
     */
    private Map<String, AdRequest> adParamMap = new HashMap<>();
    private ads.channel.channel.common.AdRequest mVivoSplashAgent;
    private ads.sdk.platform.nativead.RemoteConfig mVivoNativeAgent;
    private app.ad.platform.vivo.NativeExpressAdManager mVivoNativeMAgent;
    private FloatIconAdHelper mVivoIconAgent;
    private EmuiRomHelper mVivoPlaqueAgent;
    private RewardVideoManager mVivoVideoAgent;
    private VivoBannerAgent mVivoAgent;

    /**
     * At most one splash request waiting for SDK init; the init callback loads it and then sets
     * this back to null so a later success does not load it again.
     */
    private AdRequest splashParam;

    public VivoAdManager() {
    }

    /**
     * Created lazily on first call and reused afterwards; the constructor stays public, so other
     * instances can exist beside this one.
     */
    public static VivoAdManager getInstance() {
        if (mInstance == null) mInstance = new VivoAdManager();
        return mInstance;
    }

    /**
     * Every helper gets the same request so whichever one owns it can drop it; the helpers are
     * assigned only in init(), so calling this earlier fails on a null field.
     */
    public void clearTimeOutAd(AdRequest param) {
        mVivoAgent.clearTimeOutAd(param);
        mVivoSplashAgent.clearTimeOutAd(param);
        mVivoNativeAgent.clearTimeOutAd(param);
        mVivoNativeMAgent.clearTimeOutAd(param);
        mVivoIconAgent.clearTimeOutAd(param);
        mVivoPlaqueAgent.removeAd(param);
        mVivoVideoAgent.clearTimeOutAd(param);
    }

    public void closeAD(AdRequest param) {
        String type = param.getType();
        String cmd = TAG + StringDecoder2.decode(new byte[]{}, 112) + type + StringDecoder2.decode(new byte[]{}, 244) + param.getAdId();
        Log.i(StringDecoder2.decode(new byte[]{}, 169), cmd);
        // match the type by hash first, then by exact value
        int index;
        // The hash only narrows the candidates and the equals check confirms the exact string; an
        // unmatched type ends as -1 and closes nothing.
        switch (type.hashCode()) {
            case -1396342996:
                index = type.equals(StringDecoder.decode(new byte[]{}, 172)) ? 0 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder.decode(new byte[]{}, 12)) ? 1 : -1;
                break;
            case 3226745:
                index = type.equals(StringDecoder.decode(new byte[]{}, 32)) ? 4 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder.decode(new byte[]{}, 8)) ? 3 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder.decode(new byte[]{}, 109)) ? 2 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                mVivoAgent.closeBanner(param);
                break;
            case 1:
            // Indices 1 and 2 are two different type strings that share the same helper, so both
            // destroy through it.
            case 2:
                mVivoPlaqueAgent.destroyAd(param);
                break;
            case 3:
                mVivoVideoAgent.closeAd(param);
                break;
            case 4:
                mVivoIconAgent.closeIconAd(param);
                break;
            default:
                break;
        }
    }

    public boolean init() {
        mVivoAgent = new VivoBannerAgent();
        mVivoNativeAgent = new ads.sdk.platform.nativead.RemoteConfig();
        mVivoNativeMAgent = new app.ad.platform.vivo.NativeExpressAdManager();
        mVivoIconAgent = new FloatIconAdHelper();
        mVivoSplashAgent = new ads.channel.channel.common.AdRequest();
        mVivoPlaqueAgent = new EmuiRomHelper();
        mVivoVideoAgent = new RewardVideoManager();
        // Lifecycle events are forwarded only when the event's activity is the same instance as
        // the one AppContextHolder holds, so events from other activities are ignored.
        AppContextHolder.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (AppContextHolder.getInstance().getActivity() == activity) {
                    onResume();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (AppContextHolder.getInstance().getActivity() == activity) {
                    onPause();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (AppContextHolder.getInstance().getActivity() == activity) {
                    onDestroy();
                }
            }
        });
        // Runs the waiting work once the SDK reports success: the splash first, then the queued
        // requests.
        AdInitializer.getInstance().setInitCallback(new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                if (splashParam != null) {
                    // The splash type string picks the dedicated splash helper; any other type is
                    // loaded as a native-express message instead.
                    if (TextUtils.equals(splashParam.getType(), StringDecoder.decode(new byte[]{}, 29)))
                        mVivoSplashAgent.loadSplash(splashParam.getPosId(), splashParam, null);
                    else
                        mVivoNativeMAgent.loadMsg(splashParam);
                    splashParam = null;
                }
                for (Map.Entry<String, AdRequest> entry : adParamMap.entrySet()) {
                    AdRequest param = entry.getValue();
                    if (param != null) {
                        // Goes back through loadAD, which now sees init as successful and
                        // dispatches by type instead of queueing again.
                        VivoAdManager.this.loadAD(param);
                    }
                }
                // Cleared after the loop finishes instead of while iterating, so the map is not
                // modified during iteration.
                adParamMap.clear();
            }
        });
        return true;
    }

    /**
     * Starts SDK init only when it has not already succeeded, using the config's first parameter
     * as the app id; the result arrives through the callback installed in init().
     */
    public void initSDK(AdRequest2 config) {
        if (!AdInitializer.getInstance().isInitSuccess()) {
            String appId = config.getFirstParam();
            AdInitializer.getInstance().init(AdManager.getInstance().getApplication(), appId);
        }
    }

    /**
     * A null request is ignored.
     */
    public void loadAD(AdRequest param) {
        if (param == null) return;
        boolean isInitSuccess = AdInitializer.getInstance().isInitSuccess();
        int index = 10;
        // Before init succeeds the request is only stored and logged; nothing here starts the SDK,
        // so it waits for initSDK or a splash method to trigger init.
        if (!isInitSuccess) {
            String cmd = TAG + StringDecoder2.decode(new byte[]{}, 98) + param.getType();
            Log.i(StringDecoder2.decode(new byte[]{}, 88), cmd);
            adParamMap.put(param.getPosId(), param);
            return;
        }
        String type = param.getType();
        Log.i(StringDecoder.decode(new byte[]{}, 126), TAG + StringDecoder2.decode(new byte[]{}, 77) + type);
        // match the type by hash first, then by exact value
        switch (type.hashCode()) {
            case -2143881299:
                index = type.equals(StringDecoder.decode(new byte[]{}, 216)) ? 4 : -1;
                break;
            case -1733298371:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 233)) ? 3 : -1;
                break;
            case -1643404568:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 28)) ? 6 : -1;
                break;
            case -1396342996:
                index = type.equals(StringDecoder.decode(new byte[]{}, 88)) ? 1 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder.decode(new byte[]{}, 21)) ? 7 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 101)) ? 0 : -1;
                break;
            case 108417:
                index = type.equals(StringDecoder.decode(new byte[]{}, 45)) ? 2 : -1;
                break;
            case 3226745:
                index = type.equals(StringDecoder.decode(new byte[]{}, 207)) ? 11 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 68)) ? 9 : -1;
                break;
            case 115328330:
                index = type.equals(StringDecoder.decode(new byte[]{}, 178)) ? 5 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 87)) ? 8 : -1;
                break;
            case 2027751386:
                if (!type.equals(StringDecoder2.decode(new byte[]{}, 110))) {
                    index = -1;
                }
                break;
            default:
                index = -1;
                break;
        }
        // For example, a type matching the -1396342996 hash and its exact string gets index 1 and
        // goes to the banner helper, while indices 2 to 4 all reach the native helper.
        switch (index) {
            case 0:
                // This type needs no network load, so the request is marked ready and its
                // listeners are notified right away.
                param.markReady();
                param.notifyReady();
                break;
            case 1:
                this.mVivoAgent.loadBanner(param);
                break;
            case 2:
            case 3:
            case 4:
                this.mVivoNativeAgent.loadAD(param);
                break;
            case 5:
            case 6:
                this.mVivoNativeMAgent.loadMsg(param);
                break;
            case 7:
            case 8:
                this.mVivoPlaqueAgent.loadAd(param);
                break;
            case 9:
                this.mVivoVideoAgent.loadAd(param);
                break;
            case 11:
                this.mVivoIconAgent.loadIconAD(param);
                break;
            default:
                break;
        }
    }

    /**
     * The result comes only from the video helper, which decides whether the back press was
     * consumed.
     */
    public boolean onBackPressed() {
        return mVivoVideoAgent.onBackPressed();
    }

    /**
     * Only the native and icon helpers take a destroy call here.
     */
    public void onDestroy() {
        this.mVivoNativeAgent.onDestroy();
        this.mVivoIconAgent.onDestroy();
    }

    /**
     * The same four helpers are paused here and resumed in onResume; the banner, icon and plaque
     * helpers take neither call.
     */
    public void onPause() {
        Logger3.log(StringDecoder.decode(new byte[]{}, 149), TAG + StringDecoder.decode(new byte[]{}, 98));
        mVivoVideoAgent.onPause();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();
    }

    public void onResume() {
        Logger3.log(StringDecoder.decode(new byte[]{}, 108), TAG + StringDecoder2.decode(new byte[]{}, 228));
        mVivoVideoAgent.onResume();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    public void openAD(AdRequest param, AdLoadListener mListener) {
        String type = param.getType();
        // Starts at 5 rather than 0: the 112202875 hash case only overwrites it on a mismatch, so
        // a type with that hash and the exact string keeps 5 and opens through the video helper.
        int index = 5;
        String cmd0 = TAG + StringDecoder2.decode(new byte[]{}, 251) + type + StringDecoder.decode(new byte[]{}, 216) + param.getAdId();
        Log.i(StringDecoder2.decode(new byte[]{}, 74), cmd0);
        // match the type by hash first, then by exact value
        switch (type.hashCode()) {
            case -1643404568:
                index = type.equals(StringDecoder.decode(new byte[]{}, 49)) ? 1 : -1;
                break;
            case -1396342996:
                index = type.equals(StringDecoder.decode(new byte[]{}, 212)) ? 2 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 121)) ? 3 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecoder.decode(new byte[]{}, 110)) ? 0 : -1;
                break;
            case 3226745:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 97)) ? 6 : -1;
                break;
            case 112202875:
                if (!type.equals(StringDecoder.decode(new byte[]{}, 69))) {
                    index = -1;
                }
                break;
            case 433879839:
                index = type.equals(StringDecoder2.decode(new byte[]{}, 40)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                // The splash helper loads and shows in one call, passing the caller's listener
                // along.
                this.mVivoSplashAgent.loadSplash(param.getPosId(), param, mListener);
                break;
            case 1:
                this.mVivoNativeMAgent.openSplash(param, mListener);
                break;
            case 2:
                this.mVivoAgent.openBanner(param, mListener);
                break;
            case 3:
            case 4:
                // Two type strings (indices 3 and 4) share the plaque helper's show path.
                this.mVivoPlaqueAgent.showAd(param, mListener);
                break;
            case 5:
                this.mVivoVideoAgent.openAd(param, mListener);
                break;
            case 6:
                this.mVivoIconAgent.openIconAd(param, mListener);
                break;
            default:
                break;
        }
    }

    /**
     * Before init, the request is stored with one extra parameter added and init is started with
     * the request's own app id, so the callback loads the splash later with no listener; after
     * init it loads at once, also without a listener.
     */
    public void openSplash(AdRequest param, String key) {
        if (!AdInitializer.getInstance().isInitSuccess()) {
            splashParam = param;
            splashParam.putParam(StringDecoder2.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 81));
            AdInitializer.getInstance().init(AdManager.getInstance().getApplication(), param.getAppId());
        } else {
            mVivoSplashAgent.loadSplash(param.getPosId(), param, null);
        }
    }

    /**
     * Builds a request from the four arguments plus two fixed entries, then either stores it for
     * the init callback or, if the SDK is ready, loads it immediately.
     */
    public void openSplash(String posId, String appId, String extra, String adType) {
        HashMap<String, String> mapPad = new HashMap<>();
        mapPad.put(StringDecoder2.decode(new byte[]{}, 82), posId);
        mapPad.put(StringDecoder2.decode(new byte[]{}, 52), appId);
        mapPad.put(StringDecoder2.decode(new byte[]{}, 169), extra);
        mapPad.put(StringDecoder.decode(new byte[]{}, 3), adType);
        mapPad.put(StringDecoder2.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 223));
        mapPad.put(StringDecoder2.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 226));
        AdRequest splashRequest = new AdRequest(mapPad);
        boolean initStatus = AdInitializer.getInstance().isInitSuccess();
        // The app id given here is the one the SDK is initialised with; the stored request is
        // later routed by its type string.
        if (!initStatus) {
            splashParam = splashRequest;
            AdInitializer.getInstance().init(AdManager.getInstance().getApplication(), appId);
        } else {
            // adType must be non-null on this path, since equals is called on it directly.
            if (adType.equals(StringDecoder.decode(new byte[]{}, 25))) {
                mVivoSplashAgent.loadSplash(posId, splashRequest, null);
            } else {
                // The native-express helper is created here if init() has not assigned it, while
                // the splash branch above relies on its helper already existing.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new app.ad.platform.vivo.NativeExpressAdManager();
                }
                mVivoNativeMAgent.loadMsg(splashRequest);
            }
        }
    }
}
