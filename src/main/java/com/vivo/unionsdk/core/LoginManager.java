/*
 * Keeps one process-wide login state: init stores the application context, package name and app
 * type once and registers an ActivityLifecycleTracker built with this manager. The static
 * accessors let other code read and change the current activity, foreground flag and per-activity
 * state map. Screens register account callbacks keyed by activity class. dispatchLoginResult saves
 * a logged-in flag to default shared preferences and sends the result to every callback. Call init
 * first, because reporting and the preference write read the stored context.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import obfuscation.strings.runtime.codec.impl.StringDecoder;
import obfuscation.strings.runtime.codec.impl.StringDecoder3;

public class LoginManager {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static LoginManager instance = null;

    private Context context;

    private Activity currentActivity = null;

    private boolean foreground = false;

    private PayParams account;

    /**
     * Maps an activity's canonical class name to its account callback. It stays null until the
     * first registerCallback call, so dispatch checks for null.
     */
    private HashMap callbacks;

    /**
     * Its values are compared with Boolean.TRUE by isLoggedIn. Other code fills the map through
     * getActivityStates.
     */
    private HashMap activityStates = new HashMap();

    private String packageName;

    private int appType;

    /**
     * These static accessors take the manager as an argument, so code outside this class can reach
     * its private state.
     */
    public static Activity getCurrentActivity(LoginManager loginManager) {
        return loginManager.currentActivity;
    }

    public static HashMap getCallbacks(LoginManager loginManager) {
        return loginManager.callbacks;
    }

    /**
     * The class lock makes concurrent first calls create exactly one instance.
     */
    public static synchronized LoginManager getInstance() {
        LoginManager loginManager;
        synchronized (LoginManager.class) {
            if (instance == null) {
                instance = new LoginManager();
            }
            loginManager = instance;
        }
        return loginManager;
    }

    public static HashMap getActivityStates(LoginManager loginManager) {
        return loginManager.activityStates;
    }

    public static Activity setCurrentActivity(LoginManager loginManager, Activity activity) {
        loginManager.currentActivity = activity;
        return activity;
    }

    /**
     * The status depends on the result code. Code 0 and code 2 each map to their own value, and
     * every other code shares a third value. For example, a cancel with code 5 and a cancel with
     * code 0 but null params report differently.
     */
    private void reportLogin(int i, String str, String openId) {
        String status;
        if (i == 0) {
            status = StringDecoder.decode(new byte[0], 129);
        } else if (i != 2) {
            status = StringDecoder.decode(new byte[0], 190);
        } else {
            status = null;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder3.decode(new byte[0], 198), StringDecoder3.decode(new byte[0], 58));
        hashMap.put(StringDecoder3.decode(new byte[0], 60), status);
        hashMap.put(StringDecoder.decode(new byte[0], 88), StringDecoder.decode(new byte[0], 226));
        ReportUtils.report(hashMap, this.context, this.appType, this.packageName, str, openId);
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    public static boolean setForeground(LoginManager loginManager, boolean z) {
        loginManager.foreground = z;
        return z;
    }

    public PayParams getAccount() {
        return this.account;
    }

    /**
     * This is true when at least one tracked activity's value equals Boolean.TRUE. An empty map
     * gives false.
     */
    public boolean isLoggedIn() {
        return this.activityStates.containsValue(Boolean.valueOf(true));
    }

    /**
     * Code 0 counts as a login only when payParams is non-null. Code 0 with null params falls
     * through to the cancel branch.
     */
    public void dispatchLoginResult(int i, PayParams payParams, int logoutCode) {
        Context appContext = this.context;
        if (appContext != null) {
            // The flag is written synchronously with commit before any callback runs. It is
            // skipped if init was never called.
            PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean(StringDecoder.decode(new byte[0], 56), i == 0 && payParams != null).commit();
        }
        if (this.callbacks != null) {
            for (Map.Entry et : (Set<Map.Entry>) this.callbacks.entrySet()) {
                VivoAccountCallback vivoAccountCallback = (VivoAccountCallback) et.getValue();
                // A null callback is stored by registerCallback without any check, so it is
                // skipped here.
                if (vivoAccountCallback != null) {
                    if (et.getKey() != null && (et.getKey() instanceof String)) {
                        StringBuilder message = new StringBuilder();
                        message.append(StringDecoder.decode(new byte[0], 1));
                        message.append((String) et.getKey());
                        Logger.debug(StringDecoder.decode(new byte[0], 133), message.toString());
                    }
                    StringBuilder message2 = new StringBuilder();
                    message2.append(StringDecoder.decode(new byte[0], 216));
                    message2.append(vivoAccountCallback.toString());
                    Logger.debug(StringDecoder3.decode(new byte[0], 188), message2.toString());
                    // Only the login and cancel branches report. Logout (code 2) passes logoutCode
                    // through and reports nothing.
                    if (i == 0 && payParams != null) {
                        vivoAccountCallback.onVivoAccountLogin(payParams.getUserName(), payParams.getOpenId(), payParams.getAuthToken());
                        reportLogin(i, payParams.getLabel(), payParams.getOpenId());
                    } else if (i == 2) {
                        vivoAccountCallback.onVivoAccountLogout(logoutCode);
                    } else {
                        vivoAccountCallback.onVivoAccountLoginCancel();
                        reportLogin(i, (String) null, (String) null);
                    }
                }
            }
        }
    }

    public void init(Context context, String str, boolean z, VivoConfigInfo vivoConfigInfo) {
        // Only the first call takes effect. Later calls keep the original context and app type and
        // just log a warning.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = vivoConfigInfo.getAppType();
            StringBuilder message = new StringBuilder();
            message.append(StringDecoder3.decode(new byte[0], 144));
            message.append(this.packageName);
            message.append(StringDecoder.decode(new byte[0], 34));
            message.append(this.appType);
            Logger.info(StringDecoder.decode(new byte[0], 193), message.toString());
            // The cast needs the application context to be an Application, otherwise it throws
            // ClassCastException.
            registerLifecycle((Application) this.context);
            return;
        }
        Logger.warn(StringDecoder3.decode(new byte[0], 246), StringDecoder3.decode(new byte[0], 84));
    }

    public void jumpToClient(Activity activity, String str, int i) {
        // Only http and https URLs go on. Anything else, including null, returns without doing
        // anything.
        if (!URLUtil.isNetworkUrl(str)) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder.decode(new byte[0], 36), String.valueOf(1001));
        hashMap.put(StringDecoder3.decode(new byte[0], 27), str);
        hashMap.put(StringDecoder3.decode(new byte[0], 131), String.valueOf(i));
        Activity current = this.currentActivity;
        // the package name always comes from the calling activity
        String callerPackage = activity.getPackageName();
        // The jump starts from the tracked foreground activity when there is one, and from the
        // passed activity otherwise.
        if (current != null) {
            activity = current;
        }
        JumpUtils.jumpToClientActivity(activity, StringDecoder.decode(new byte[0], 17), callerPackage, hashMap);
    }

    public void registerCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        if (activity != null) {
            if (this.callbacks == null) {
                this.callbacks = new HashMap();
            }
            // One callback per activity class. Registering again from the same class replaces the
            // earlier callback. A null activity is ignored.
            this.callbacks.put(activity.getClass().getCanonicalName(), vivoAccountCallback);
        }
    }

    public void reportStatus(String str) {
        String[] strArr = new String[1];
        // Only whether str is null or empty decides which of two tag values is reported. Its text
        // is never sent.
        if (TextUtils.isEmpty(str)) {
            str = StringDecoder3.decode(new byte[0], 218);
        } else {
            str = StringDecoder3.decode(new byte[0], 171);
        }
        strArr[0] = str;
        ReportUtils.reportWithTag(this.context, StringDecoder.decode(new byte[0], 117), strArr);
    }

    public void setAccount(PayParams payParams) {
        this.account = payParams;
    }
}
