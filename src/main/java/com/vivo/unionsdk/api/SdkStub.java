/*
 * Implements the SDK API by forwarding most calls to the PayHelper singleton, with arguments
 * passed unchanged, and keeps no state of its own. getUserInfo instead asks PluginManager for the
 * package's entry. reportInfo, initActivity, showPayError, close, onStatus and notifyStatus have
 * empty bodies, so calls to them have no effect here.
 */
package com.vivo.unionsdk.api;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.sdkplugin.params.PluginManager;
import com.vivo.unionsdk.core.PayHelper;
import com.vivo.unionsdk.impl.SdkApi;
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

// The service-app strategy: each call goes to PayHelper, which runs it through the vendor's service app.
public class SdkStub implements SdkApi {

    /**
     * Each call looks the singleton up again rather than holding it in a field.
     */
    private PayHelper helper() {
        return PayHelper.getInstance();
    }

    @Override
    public void init(Context context, String appId, boolean debug, VivoConfigInfo config) {
        helper().init(context, appId, debug, config);
    }

    @Override
    public void login(Activity activity, VivoAccountCallback callback) {
        helper().login(activity, callback);
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback callback) {
        // The exit dialog request goes to PayHelper.exit with the same activity and callback.
        helper().exit(activity, callback);
    }

    @Override
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        helper().startPay(activity, payInfo, callback);
    }

    @Override
    public void payWithFlag(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payFlow) {
        // payFlow passes through unchanged as the pay type.
        helper().startPayWithType(activity, payInfo, callback, payFlow);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        helper().recharge(activity, rechargeInfo, callback);
    }

    @Override
    public void signPay(Activity activity, SignPayInfo signInfo, SignPayResultCallback callback) {
        helper().startSignPay(activity, signInfo, callback);
    }

    @Override
    public void fillRealName(Activity activity, FillRealNameCallback callback) {
        helper().startRealName(activity, callback);
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        helper().getRealNameInfo(activity, callback);
    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        helper().registerMissOrder(context, handler);
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        helper().registerSecretary(context, handler);
    }

    @Override
    public void queryVersion(Context context, String channelId, String params, VivoCallback callback) {
        // A version query is registered as a callback, together with the channel id and params as
        // given.
        helper().registerCallback(context, channelId, params, callback);
    }

    @Override
    public void setVibrateCallback(VibrateStatusCallback callback) {
        helper().registerVibrateCallback(callback);
    }

    @Override
    public void openCommunity(VivoCommunityCallback callback) {
        // Opening the community is done by registering the callback with PayHelper.
        helper().registerCommunity(callback);
    }

    @Override
    public void showJumpToast(VivoConstants.JumpType type) {
        // Maps to PayHelper.jumpTo with the jump type unchanged.
        helper().jumpTo(type);
    }

    @Override
    public void uploadData(String data) {
        // Uploaded data is handed to queryOrders.
        helper().queryOrders(data);
    }

    @Override
    public void uploadList(List<String> list, boolean hasDeleteList) {
        // The list and the delete-list flag go to sendCompleteOrders as given.
        helper().sendCompleteOrders(list, hasDeleteList);
    }

    @Override
    public void submitRoleInfo(VivoRoleInfo roleInfo) {
        helper().submitRoleInfo(roleInfo);
    }

    /**
     * Has no body in this strategy, so the call returns at once.
     */
    @Override
    public void reportInfo(Activity activity, String label, String appVersion, String appFingerPrint, String inet) {
    }

    @Override
    public void openGameCenter(Activity activity) {
        helper().openGameCenter(activity);
    }

    @Override
    public String getAppId() {
        return helper().getAppId();
    }

    @Override
    public String getChannel() {
        return helper().getChannel();
    }

    // The account the service app signed in for the package.
    @Override
    public PayParams getUserInfo(String packageName) {
        // Unlike the other calls, this one goes to PluginManager and returns whatever
        // getPluginForPackage yields for the name.
        return PluginManager.getInstance().getPluginForPackage(packageName);
    }

    @Override
    public void initActivity(Activity activity) {
    }

    @Override
    public void showPayError(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void release() {
        // Releasing the SDK detaches the PayHelper.
        helper().detach();
    }

    @Override
    public void close() {
    }

    @Override
    public void onStatus(int status) {
    }

    @Override
    public void notifyStatus(int status) {
    }
}
