/*
 * Declares every operation a strategy must provide: start-up, sign-in, exit, payments (plain, with
 * a pay flow, top-up, withholding sign), real-name, handlers for missed orders and the secretary,
 * uploads, and lifecycle. Results reach the game through the callback objects passed in. Only
 * getAppId, getChannel and getUserInfo return data; every other method is void.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;

import java.util.List;

// What the union SDK does for the game, whichever strategy runs it: SdkImpl (its own pages) or
// SdkStub (the vendor's service app).
public interface SdkApi {
    void init(Context context, String appId, boolean debug, VivoConfigInfo config);

    void login(Activity activity, VivoAccountCallback callback);

    void showExitDialog(Activity activity, VivoExitCallback callback);

    void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    /**
     * Takes the same arguments as pay, plus an int payFlow whose values the implementations fix.
     */
    void payWithFlag(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payFlow);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void signPay(Activity activity, SignPayInfo signInfo, SignPayResultCallback callback);

    /**
     * Answers with one int status through FillRealNameCallback.
     */
    void fillRealName(Activity activity, FillRealNameCallback callback);

    /**
     * Answers with a verified flag and an age through VivoRealNameInfoCallback, or reports that
     * the query failed.
     */
    void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    /**
     * The handler's process method receives lists of OrderResultInfo.
     */
    void setMissOrderHandler(Context context, MissOrderEventHandler handler);

    /**
     * The handler gets the enabled state with a code, and changes to the message count.
     */
    void setSecretaryHandler(Context context, SecretaryHandler handler);

    void queryVersion(Context context, String channelId, String params, VivoCallback callback);

    /**
     * VibrateCallbackTask shows the status can arrive at once as 3 when the service app cannot
     * vibrate.
     */
    void setVibrateCallback(VibrateStatusCallback callback);

    void openCommunity(VivoCommunityCallback callback);

    void showJumpToast(VivoConstants.JumpType type);

    void uploadData(String data);

    void uploadList(List<String> list, boolean hasDeleteList);

    void submitRoleInfo(VivoRoleInfo roleInfo);

    void reportInfo(Activity activity, String label, String appVersion, String appFingerPrint, String inet);

    void openGameCenter(Activity activity);

    String getAppId();

    String getChannel();

    PayParams getUserInfo(String appKey);

    void initActivity(Activity activity);

    void showPayError(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void release();

    void close();

    void onStatus(int status);

    void notifyStatus(int status);
}
