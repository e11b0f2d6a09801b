/*
 * Each static method forwards its arguments unchanged to the SdkInitializer singleton: initSdk
 * goes to the initializer itself, and the others to the strategy returned by getStrategy. The
 * strategy is looked up again on every call, so each call reaches whichever strategy is current at
 * that moment.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.core.SdkInitializer;

// The union SDK's front: the game calls these, each goes to the strategy SdkInitializer chose.
public class VivoUnionSDK {

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        SdkInitializer.getInstance().initSdk(context, appId, debug, configInfo);
    }

    /**
     * Forwards to the strategy's login, so the call starts sign-in, and the callback gets the
     * login, logout or cancel result.
     */
    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        SdkInitializer.getInstance().getStrategy().login(activity, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        SdkInitializer.getInstance().getStrategy().showExitDialog(activity, callback);
    }

    public static void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        SdkInitializer.getInstance().getStrategy().pay(activity, payInfo, callback);
    }

    /**
     * Forwards to the strategy's openGameCenter.
     */
    public static void jumpGameCenter(Activity activity) {
        SdkInitializer.getInstance().getStrategy().openGameCenter(activity);
    }

    /**
     * Forwards to queryRealNameInfo, and the callback gets a verified flag and an age.
     */
    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        SdkInitializer.getInstance().getStrategy().queryRealNameInfo(activity, callback);
    }

    /**
     * The callback gets one int status.
     */
    public static void fillRealName(Activity activity, FillRealNameCallback callback) {
        SdkInitializer.getInstance().getStrategy().fillRealName(activity, callback);
    }
}
