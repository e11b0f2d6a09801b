package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.net.NetworkRequest;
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
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.ParamUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.HashMap;
import java.util.List;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class SdkImpl implements SdkApi {
    private long startTime;
    private Context context;
    private Handler mainHandler;
    private OrderManager missOrderHelper;
    private String appId;

    public static Context getContext(SdkImpl sdkImpl) {
        return sdkImpl.context;
    }

    public static String getAppIdOf(SdkImpl sdkImpl) {
        return sdkImpl.appId;
    }

    public static OrderManager getMissOrderHelper(SdkImpl sdkImpl) {
        return sdkImpl.missOrderHelper;
    }

    public static long getStartTime(SdkImpl sdkImpl) {
        return sdkImpl.startTime;
    }

    private void postToMain(Runnable runnable){
        if(mainHandler != null){
            mainHandler.post(runnable);
        }
    }

    @Override
    public PayParams getUserInfo(String appKey){
        return LoginManager.getInstance().getAccount();
    }

    @Override
    public void release() {

    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void openGameCenter(Activity activity) {
        HashMap<String, String> easyFuns = new HashMap<>();
        easyFuns.put(StringDecoder3.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 130));
        easyFuns.put(StringDecoder3.decode(new byte[]{}, 205), activity.getPackageName());
        easyFuns.put(StringDecoder.decode(new byte[]{}, 248),activity.getPackageName());
        easyFuns.put(StringDecoder3.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 56));
        easyFuns.put(StringDecoder3.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 146));
        JumpUtils.jumpToGameCenter(activity, StringDecoder3.decode(new byte[]{}, 88), activity.getPackageName(),
                easyFuns);
    }

    @Override
    public void showPayError(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        Logger.error(StringDecoder3.decode(new byte[]{}, 71),StringDecoder.decode(new byte[]{}, 91));
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getChannel() {
        return ChannelInfoManager.getInstance().getChannel();
    }

    @Override
    public void close() {

    }

    @Override
    public void notifyStatus(int status) {

    }

    @Override
    public void initActivity(Activity activity) {
        TaskExecutor.execute(new InitTask(this, activity));
    }

    @Override
    public void fillRealName(Activity activity, FillRealNameCallback cp) {
        ReportUtils.reportWithTag(context, StringDecoder3.decode(new byte[]{}, 224),new String[]{
                String.valueOf(5)});
        cp.onRealNameStatus(5);
    }

    @Override
    public void signPay(Activity activity, SignPayInfo signInfo, SignPayResultCallback cp) {
        Logger.error(StringDecoder.decode(new byte[]{}, 168),StringDecoder3.decode(new byte[]{}, 9));
    }

    @Override
    public void login(Activity activity, VivoAccountCallback cp) {
        LoginManager.getInstance().registerCallback(activity, cp);
    }

    @Override
    public void showExitDialog(Activity activity, VivoExitCallback exitCallback) {
        if(activity != null && exitCallback != null){
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(
                    StringDecoder.decode(new byte[]{}, 137)).setNegativeButton(StringDecoder3.decode(new byte[]{}, 16),
            new ExitNegativeListener(this, exitCallback)).setPositiveButton(StringDecoder3.decode(new byte[]{}, 31),
                    new ExitClickListener(this,exitCallback)).setCancelable(false).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void payWithFlag(Activity activity, VivoPayInfo info, VivoPayCallback callback, int payFlow) {
        PayManager.getInstance().payWithType(activity, info, callback, payFlow);
    }

    @Override
    public void queryRealNameInfo(Activity activity, VivoRealNameInfoCallback cp) {
        HashMap<String, String> info = new HashMap<>();
        PayParams parsedInfo = CookieHelper.parseAccountInfo(SdkManager.accountUrl);
        if(parsedInfo != null){
            info.put(StringDecoder.decode(new byte[]{}, 176), parsedInfo.getLabel());
            info.put(StringDecoder3.decode(new byte[]{}, 66), parsedInfo.getId());
        }
        ParamUtils.putDeviceInfo(activity, info);
        RealNameInfoCallbackWrapper wrapper = new RealNameInfoCallbackWrapper(this, cp);
        RealNameDataParser dataParser = new RealNameDataParser(this);
        NetworkRequest.request(StringDecoder3.decode(new byte[]{}, 166), info, wrapper,  dataParser);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        callback.onVivoPayResult(-11,null);
    }

    @Override
    public void submitRoleInfo(VivoRoleInfo roleInfo) {

    }

    @Override
    public void reportInfo(Activity activity, String label, String appVersion, String appFingerPrint, String inet) {

    }

    @Override
    public void setMissOrderHandler(Context context, MissOrderEventHandler handler) {
        if (this.context == null) {
            throw new RuntimeException(StringDecoder3.decode(new byte[]{}, 17));
        }
        missOrderHelper = new OrderManager(this.context, handler);
        PayManager.getInstance().setSandboxMode(true);
    }

    @Override
    public void setSecretaryHandler(Context context, SecretaryHandler handler) {
        if(handler == null){
           throw new RuntimeException(StringDecoder3.decode(new byte[]{}, 128));
        }
        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void queryVersion(Context context, String channelId, String params, VivoCallback callback) {

    }

    @Override
    public void init(Context context, String appId, boolean landscape, VivoConfigInfo config) {
        LoginManager.getInstance().init(context, appId, landscape, config);
        this.context = context;
        mainHandler = new Handler(this.context.getMainLooper());
        this.appId = appId;
        startTime = System.currentTimeMillis();
        HashMap<String, String> easyFuns = new HashMap<>();
        easyFuns.put(StringDecoder.decode(new byte[]{}, 53),String.valueOf(startTime));
        easyFuns.put(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 65));
        easyFuns.put(StringDecoder3.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 178));
        ReportUtils.report(easyFuns, this.context, 1, this.context.getPackageName(), null);
    }

    @Override
    public void setVibrateCallback(VibrateStatusCallback callback) {
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void openCommunity(VivoCommunityCallback callback) {
        callback.onCommunityResult(false,"","");
    }

    @Override
    public void showJumpToast(VivoConstants.JumpType type) {
        Toast.makeText(context, StringDecoder3.decode(new byte[]{}, 24), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void uploadData(String data) {
        if(missOrderHelper == null){
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 102));
        }
        postToMain(new UserInfoTask(this, data));
        ReportUtils.reportWithTag(context, StringDecoder3.decode(new byte[]{}, 74), new String[]{
                StringDecoder3.decode(new byte[]{}, 31)});
    }

    @Override
    public void uploadList(List<String> list, boolean hasDeleteList) {
        if(missOrderHelper == null){
            return;
        }
        postToMain(new MissOrderTask(this, list));
        // Join the entries with the separator for the report
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i < list.size() - 1) {
                sb.append(StringDecoder3.decode(new byte[]{}, 251));
            }
        }
        if(!TextUtils.isEmpty(sb.toString())){
            ReportUtils.reportWithTag(context, StringDecoder.decode(new byte[]{}, 233),
                    hasDeleteList ? StringDecoder.decode(new byte[]{}, 136) : StringDecoder3.decode(new byte[]{}, 222), sb.toString());
        }
    }
}
