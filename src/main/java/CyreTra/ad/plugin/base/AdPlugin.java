/*
 * Routes ad requests from the host to agent objects that a concrete subclass assigns to the public
 * agent fields. Each entry point reads the request type, compares it in order against decoded
 * constant strings and forwards to the matching agent's method. The first match wins, a null agent
 * turns the call into a silent no-op, and an unmatched type is reported through request.onError.
 * loadAD puts a gate in front of dispatch: it re-posts itself while the init agent is not yet
 * initialized, then applies the configurable load delay. Lifecycle hooks are empty defaults for
 * subclasses to override.
 */
package CyreTra.ad.plugin.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import CyreTra.ad.core.common.util.LogHelper;
import CyreTra.ad.core.common.util.MainThread;
import CyreTra.ad.plugin.agent.BannerAgent;
import CyreTra.ad.plugin.agent.BaseAgent;
import CyreTra.ad.plugin.agent.InitAgent;
import CyreTra.ad.plugin.agent.IntersitialAgent;
import CyreTra.ad.plugin.agent.MsgAgent;
import CyreTra.ad.plugin.agent.RewardVideoAgent;
import CyreTra.ad.plugin.agent.SplashAgent;
import CyreTra.ad.plugin.nativead.NativeAd;
import CyreTra.util.util.crypto.codec.StringDecoder;
import CyreTra.util.util.crypto.codec.StringDecoder2;
import app.ad.core.model.AdLoadListener;
import app.ad.core.model.AdRequest;
import app.ad.impl.core.AdRequest2;

public abstract class AdPlugin {
    /**
     * Set during AdPlugin's own field initialization, so an overriding getLogTag runs before the
     * subclass's fields are assigned and must not read them.
     */
    public String TAG = getLogTag();
    /**
     * The agent fields start as null and are filled by the subclass; every routing method below
     * checks for null before calling an agent.
     */
    public BannerAgent baseBannerAgent;
    public InitAgent baseInitAgent;
    public MsgAgent baseMsgAgent;
    public RewardVideoAgent baseRewardVideoAgent;
    public SplashAgent baseSplashAgent;
    public IntersitialAgent baseIntersitialAgent;

    public String getLogTag() {
        return AdPlugin.class.getSimpleName();
    }

    public void applicationAttachBaseContext(
            Application application,
            Context base
           ) { }
    public void applicationOnCreate(Application application) { }
    public void onResume() { }
    public void onPause() { }
    public boolean onBackPressed() { return false; }
    public void onDestroy() { }
    public abstract String getName();
    public boolean init(Activity context) { return true; }
    /**
     * The init agent is copied into the splash agent on every call, so a splash opened later still
     * sees the current init agent rather than a stale one.
     */
    public void openSplash(String keyword, String adId, String extra, String log) {
        if (baseSplashAgent != null) {
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.open(keyword, adId, extra, log);
        } else {
            LogHelper.warn(TAG, StringDecoder.decode(new byte[]{}, 90));
        }
    }
    /**
     * Each subclass supplies its own check logic, so this class does not route it by type.
     */
    public abstract void checkAD(AdRequest request);

    /**
     * Both delayed paths capture the same request object, so callbacks on it fire from the later
     * main-thread run rather than from this call.
     */
    public void loadAD(final AdRequest request) {
        LogHelper.log(TAG, StringDecoder2.decode(new byte[]{}, 174) + request.getType());
        String type = request.getType();
        // Retry later while the SDK is still initialising; dispatch after the load delay when one is configured
        if ((baseInitAgent != null && !baseInitAgent.initialized) || delayLoadAdTime != 0) {
            LogHelper.log(TAG, request.getKey() + StringDecoder.decode(new byte[]{}, 69) + request.getType());
            if (baseInitAgent != null && !baseInitAgent.initialized) {
                // Polls every 2 * 1000 with no retry limit, so a request keeps reposting for as
                // long as initialized stays false.
                MainThread.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                loadAD(request);
                            }
                        }, 2 * 1000
                );
            } else {
                // The stored value is multiplied by 1000 before it is passed as the delay; for
                // example, setDelayLoadAdTime(3) schedules dispatch 3000 later. Any nonzero value,
                // including a negative one, takes this path.
                MainThread.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                dispatch(type, request);
                            }
                        }, delayLoadAdTime * 1000
                );
            }

            return;
        }
        dispatch(type, request);
    }
    /**
     * Zero means dispatch immediately; the value is read on each loadAD call, so changing it
     * affects only later loads.
     */
    private int delayLoadAdTime = 0;
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }
    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }
    /**
     * Starts the init agent's load only while it reports not initialized. The listener overrides
     * nothing, so the outcome of that load is not observed here.
     */
    public void loadAdSource(AdRequest2 request) {
        if (null != baseInitAgent && baseInitAgent.initialized == false) {
            baseInitAgent.load(request, new InitAgent.InitListener() {});
        }
    }

    /**
     * The splash branch calls closeAd without the request, unlike the other agents. Two separate
     * type constants both close through the interstitial agent.
     */
    public void closeAD(AdRequest request) {
        LogHelper.log(TAG, StringDecoder.decode(new byte[]{}, 19) + request.getType());
        String type = request.getType();
        if (type.equals(StringDecoder2.decode(new byte[]{}, 159))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.closeAd(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 215))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeAd(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 211))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.closeAd();
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 233))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.closeAd(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 113))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeAd(request);
            }
        } else {
            request.onError("", StringDecoder.decode(new byte[]{}, 223));
        }
    }

    /**
     * The listener is passed on only to the banner and splash agents; the interstitial and reward
     * agents receive just the request.
     */
    public void openAD(AdRequest request, AdLoadListener adLoadListener) {
        LogHelper.log(TAG, StringDecoder2.decode(new byte[]{}, 103) + request.getType());
        String type = request.getType();
        if (type.equals(StringDecoder.decode(new byte[]{}, 110))) {
            // nothing to open for this type
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 1))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.showAd(request, adLoadListener);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 77))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.openAd(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 164))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.checkAd(request, adLoadListener);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 29))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.showAd(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 198))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.openAd(request);
            }
        } else {
            request.onError("", StringDecoder2.decode(new byte[]{}, 242));
        }
    }

    /**
     * Default for plugins without native ads; callers must handle null.
     */
    public NativeAd getNativeAd(AdRequest request) {
        return null;
    }

    public void loadAndShowAD(AdRequest request) {
    }
    /**
     * Looks up the agent for the request type and hands it request.getParam() through report.
     * Several type constants map to the message agent.
     */
    public void clearTimeOutAd(final AdRequest request) {
        LogHelper.log(TAG, StringDecoder.decode(new byte[]{}, 176) + request.getType());
        String type = request.getType();
        BaseAgent agent;
        if (type.equals(StringDecoder2.decode(new byte[]{}, 12))
                || type.equals(StringDecoder2.decode(new byte[]{}, 113))
                || type.equals(StringDecoder.decode(new byte[]{}, 248))
                || type.equals(StringDecoder.decode(new byte[]{}, 238))
                || type.equals(StringDecoder.decode(new byte[]{}, 176))
                || type.equals(StringDecoder.decode(new byte[]{}, 77))
                || type.equals(StringDecoder.decode(new byte[]{}, 191))) {
            agent = baseMsgAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 43))) {
            agent = baseBannerAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 253))
                || type.equals(StringDecoder.decode(new byte[]{}, 244))) {
            agent = baseIntersitialAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 217))) {
            agent = baseSplashAgent;
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 140))) {
            agent = baseRewardVideoAgent;
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 2))) {
            agent = baseMsgAgent;
        } else {
            // An unknown type errors out and returns before the null-agent check, so it never
            // reaches report.
            request.onError("", StringDecoder2.decode(new byte[]{}, 119));
            return;
        }
        // A known type whose agent was never assigned ends quietly, with no error sent to the
        // request.
        if (agent == null) {
            return;
        }
        agent.report(request.getParam());
    }

    /**
     * Called only from loadAD after the init and delay gate. The type argument is the value read
     * before any delay, not re-read from the request.
     */
    private void dispatch(String type, final AdRequest request) {
        if (type.equals(StringDecoder2.decode(new byte[]{}, 162))) {
            if(baseMsgAgent != null) {
                baseMsgAgent.checkAd(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 101))) {
            if(baseBannerAgent != null) {
                baseBannerAgent.loadAd(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 163))) {
            if(baseIntersitialAgent != null) {
                baseIntersitialAgent.showAd(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 122))) {
            if(baseSplashAgent != null) {
                baseSplashAgent.showAd(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 57))) {
            // Five branches target the message agent with different operations, and two separate
            // constants both call its loadAd, so adding a type means picking both the agent and
            // the method.
            if(baseMsgAgent != null) {
                baseMsgAgent.showAd(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 249))) {
            if(baseMsgAgent != null) {
                baseMsgAgent.closeAd(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 178))) {
            if(baseMsgAgent != null) {
                baseMsgAgent.loadAd(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 40))) {
            if(baseRewardVideoAgent != null) {
                baseRewardVideoAgent.loadAd(request);
            }
        } else if (type.equals(StringDecoder2.decode(new byte[]{}, 132))) {
            if(baseMsgAgent != null) {
                baseMsgAgent.openAd(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 93))) {
            if(baseIntersitialAgent != null) {
                baseIntersitialAgent.checkAd(request);
            }
        } else if (type.equals(StringDecoder.decode(new byte[]{}, 136))) {
            if(baseMsgAgent != null) {
                baseMsgAgent.loadAd(request);
            }
        } else {
            // Reached only when no constant matches; the error code passed is an empty string and
            // the message is decoded.
            request.onError("", StringDecoder.decode(new byte[]{}, 181));
        }
    }
}
