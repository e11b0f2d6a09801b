/*
 * Plugs a floating-icon ad manager into the AdPlugin host: ad calls for loading, opening, closing,
 * timeout cleanup, splash and back press are forwarded to the VivoAdManager singleton.
 * applicationOnCreate registers two sources that keep the static isBackGoud flag current: the
 * whole-process lifecycle and the pause of one activity class picked by decoded name. The hasInit
 * flag means repeated init calls on the same adapter instance run the manager's init only once.
 */
package com.ad.adapters;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ad.core.impl.util.StringDecoder;
import app.ad.core.impl.util.StringDecoder3;
import app.ad.core.model.AdRequest;
import CyreTra.ad.plugin.base.AdPlugin;
import app.sdk.common.base.tools.Logger3;
import app.ad.impl.core.AdRequest2;
import app.ad.core.model.AdLoadListener;
import ads.floaticon.VivoAdManager;

public class SdkAdapter extends AdPlugin {
    public static final String adapterName = StringDecoder.decode(new byte[]{},137);
    /**
     * Static, so any code can read it; it becomes true when the app or the matched activity
     * pauses, and false again only when the process resumes.
     */
    public static boolean isBackGoud;
    public static boolean isAcBackOpen;
    public static boolean x6Open;
    public static boolean x5Open;
    public static int x6_rate;
    public static int x5_rate;
    public static final String TAG = StringDecoder3.decode(new byte[]{},178);

    /**
     * This is an instance field, so a second SdkAdapter instance would call the manager's init
     * again.
     */
    public boolean hasInit = false; //是否已经初始化了sdk

    @Override
    public void applicationOnCreate(Application application) {
        super.applicationOnCreate(application);
        // ProcessLifecycleOwner tracks the app as a whole, so ON_PAUSE here fires only after the
        // app leaves the foreground (with a short delay), not on each activity switch.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

                // Other events such as ON_START or ON_STOP leave the flag unchanged.
                if(event.equals(Lifecycle.Event.ON_RESUME)) {
                    isBackGoud = false;
                } else if(event.equals(Lifecycle.Event.ON_PAUSE)) {
                    isBackGoud = true;
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override public void onActivityPaused(@NonNull Activity activity) {

                // Only one activity, matched by its simple class name, sets the flag right at its
                // own pause, ahead of the delayed process ON_PAUSE; the flag is cleared only by
                // the process ON_RESUME above.
                if(activity.getClass().getSimpleName().equals(StringDecoder.decode(new byte[]{},66))){
                    isBackGoud = true;
                    Logger3.log(StringDecoder.decode(new byte[]{},104)
                            ,StringDecoder3.decode(new byte[]{},172)+isBackGoud);
                }

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }


        });
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{},218);
    }

    @Override
    public boolean init(Activity mActivity) {
        // The base init runs on every call, even when the manager is already set up, and the
        // method returns true either way.
        super.init(mActivity);

        if(!hasInit) {
            VivoAdManager.getInstance().init();
            Logger3.log(StringDecoder3.decode(new byte[]{},237),StringDecoder3.decode(new byte[]{},234));
            hasInit = true;
        }

        return true;
    }

    @Override
    public void loadAdSource(AdRequest2 adSourceBean) {

        Logger3.log( StringDecoder3.decode(new byte[]{},167), StringDecoder3.decode(new byte[]{},32));

        // The whole ad source goes to the manager's initSDK; this call is separate from the
        // one-time init done in init().
        VivoAdManager.getInstance().initSDK(adSourceBean);

    }

    @Override
    public boolean onBackPressed() {
        // The manager's boolean is handed back unchanged to the host.
        return VivoAdManager.getInstance().onBackPressed();
    }

    @Override
    public void checkAD(AdRequest adInfo) {

    }

    @Override
    public void loadAD(AdRequest adInfo) {
        VivoAdManager.getInstance().loadAD(adInfo);
    }

    @Override
    public void openAD(AdRequest adSource, AdLoadListener adGetLis) {
        VivoAdManager.getInstance().openAD(adSource,adGetLis);
    }

    @Override
    public void closeAD(AdRequest adSource) {
        VivoAdManager.getInstance().closeAD(adSource);
    }

    @Override
    public void clearTimeOutAd(AdRequest adSource) {
        VivoAdManager.getInstance().clearTimeOutAd(adSource);
    }

    @Override
    public void openSplash(String SPLASH_ACTIVITY_CLS_NAME, String tag, String title, String bg) {
        VivoAdManager.getInstance().openSplash(SPLASH_ACTIVITY_CLS_NAME,tag,title,bg);
    }
    public void openSplash(AdRequest request,String wxid) {
        VivoAdManager.getInstance().openSplash(request,wxid);
    }
}
