/*
 * Runs one authentication request at a time through a singleton. authenticate stores the caller's
 * callback, activity and token and fills a shared parameter map with the channel and plugin
 * label/version. It then either binds a remote plugin service or, when the new strategy is off,
 * sends a PayRequest at once. When the connector reports back through onStateChanged, a PayRequest
 * is sent from the stored fields. onVerifySuccess and onVerifyFailed notify the callback, report
 * the result and clear per-request state. sendCommand and checkApkAbility2 go to the bound service
 * or to CommandClient, chosen by the same strategy switch.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PayRequest;
import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.plugin.ExitState.PluginListener;
import com.vivo.unionsdk.plugin.RemotePluginConnector;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class AuthManager implements PluginListener {
    private Activity activity;
    private String channel;
    private Handler handler;
    /**
     * Shared map filled by fillParams and handed out as is by getParams; entries are overwritten
     * on each authenticate and never removed.
     */
    private HashMap params;
    private AuthenticCallback callback;
    /**
     * Set by authenticate and cleared only by DelayedAuthTask one second later; reset leaves it
     * alone, so calls in that second are ignored even after verification has finished.
     */
    private boolean running;
    private String pluginPackage;
    private String pluginVersion;
    /**
     * Null when the new strategy is off, after reset, or after the connector reports a nonzero
     * result; getService treats null as no service.
     */
    private RemotePluginConnector connection;
    /**
     * Kept from the last authenticate call; reset clears neither this nor channel and the plugin
     * fields.
     */
    private String token;

    /**
     * Writes the current channel and plugin label/version under fixed keys; HashMap accepts nulls,
     * so missing plugin info is stored as null.
     */
    private void fillParams() {
        params.put(StringDecoder3.decode(new byte[]{}, 91), channel);
        params.put(StringDecoder.decode(new byte[]{}, 11), pluginPackage);
        params.put(StringDecoder3.decode(new byte[]{}, 222), pluginVersion);
    }

    /**
     * Does nothing when no service is bound, and a RemoteException is only logged, so callers get
     * no failure signal.
     */
    private void sendCommandViaService(String appPackage, BaseCommand command) {
        try {
            if (getService() != null) {
                getService().doCommand(command.getCommandKey(), command.getJsonArg(), appPackage, 4741);
            }
        } catch (RemoteException e) {
            Logger.error(StringDecoder3.decode(new byte[]{}, 118), StringDecoder3.decode(new byte[]{}, 136), e);
        }
    }

    /**
     * Returns false both when no service is bound and when the remote call throws.
     */
    private boolean checkApkAbilityViaService(String appPackage) {
        if (getService() != null) {
            try {
                return getService().checkApkAbility(appPackage, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * If the strategy has no info for the package, the previous label and version stay, so
     * fillParams can reuse values from an earlier request.
     */
    private void loadPluginInfo(String packageName) {
        PayParams params = SdkInitializer.getInstance().getStrategy().getUserInfo(packageName);
        if (null != params) {
            this.pluginPackage = params.getLabel();
            this.pluginVersion = params.getVersion();
        }
    }

    /**
     * Drops the activity and callback and clears PayHelper's callbacks after a result, so the
     * activity is not held.
     */
    private void reset() {
        this.activity = null;
        this.callback = null;
        this.connection = null;
        PayHelper.getInstance().clearResultCallback();
        PayHelper.getInstance().clearPayInfoCallback();
    }

    /**
     * Returns null if either the connector or its service is absent.
     */
    private ExecuteServiceAIDL getService() {
        return connection != null && connection.getService() != null ? connection.getService() : null;
    }

    public static AuthManager getInstance() {
        return AuthManager.InstanceHolder.instance;
    }

    private AuthManager() {
        this.handler = new Handler();
        this.params = new HashMap();
        this.running = false;
    }

    /**
     * With the new strategy, reads a package's version code, starts the connector with this as its
     * listener and sets up CommandClient; otherwise nulls connection so that authenticate sends
     * the request itself.
     */
    private void initConnection(Context context) {
        if (isAvailable()) {
            int version = DeviceInfoUtils.getPackageVersionCode(context, StringDecoder3.decode(new byte[]{}, 253));
            connection = new RemotePluginConnector(context, StringDecoder.decode(new byte[]{}, 28), -1, version, this);
            connection.startConnection();
            CommandClient.getInstance().init(context);
        } else {
            connection = null;
        }
    }

    /**
     * The callback and report still read activity, so they must come before reset nulls it.
     */
    public void onVerifySuccess() {
        Logger.info(StringDecoder.decode(new byte[]{}, 250), StringDecoder3.decode(new byte[]{}, 106));
        if (callback != null) {
            callback.verifyOk();
        }
        ReportUtils.reportWithTag(activity, StringDecoder3.decode(new byte[]{}, 137));
        reset();
    }

    /**
     * Same order as onVerifySuccess; the code is logged after a fixed prefix and reported as a
     * string.
     */
    public void onVerifyFailed(int errorValue) {
        String failedString = StringDecoder3.decode(new byte[]{}, 126) + errorValue;
        Logger.info(StringDecoder3.decode(new byte[]{}, 240), failedString);
        if (callback != null) {
            callback.verifyFailed(errorValue);
        }
        ReportUtils.reportWithTag(activity, StringDecoder.decode(new byte[]{}, 92), String.valueOf(errorValue));
        reset();
    }

    public boolean isAvailable() {
        return SdkInitializer.getInstance().isUseNewStrategy();
    }

    public Map getParams() {
        return params;
    }

    /**
     * Called by the connector when it settles: a PayRequest is sent whatever the result, and a
     * nonzero code only drops the connection, so later service calls find no service.
     */
    @Override
    public void onStateChanged(int resultCode) {
        if (resultCode != 0) {
            connection = null;
        }
        PayRequest.create(callback, activity, token, channel, pluginPackage, pluginVersion).send();
    }

    public void authenticate(AuthenticCallback cb, Activity act, String tk) {
        if (running) {
            return;
        }
        // act must be non-null, since its package name is read before any other step.
        final String wrap = StringDecoder.decode(new byte[]{}, 113) + act.getPackageName();
        Logger.info(StringDecoder.decode(new byte[]{}, 149), wrap);
        // The one-second release timer starts here, so any second call within that window is
        // dropped, whatever the first call's outcome.
        handler.postDelayed(new DelayedAuthTask(), 1000L);

        running = true;
        callback = cb;
        activity = act;
        token = tk;

        // These fields must be set before initConnection, because onStateChanged reads them when
        // the connector answers.
        channel = SdkInitializer.getInstance().getStrategy().getChannel();
        loadPluginInfo(act.getPackageName());
        fillParams();

        ReportUtils.reportWithTag(activity, StringDecoder.decode(new byte[]{}, 156));
        initConnection(act);

        // Without a connection the request is sent now; otherwise onStateChanged sends it later.
        if (connection == null) {
            PayRequest.create(cb, act, tk, channel, pluginPackage, pluginVersion).send();
        }
    }

    /**
     * With the new strategy the command goes through the bound service and is lost if none is
     * bound; otherwise CommandClient sends it to the server.
     */
    public void sendCommand(String appPackage, BaseCommand cmd) {
        if (isAvailable()) {
            sendCommandViaService(appPackage, cmd);
        } else {
            CommandClient.getInstance().sendCommandToServer(appPackage, cmd);
        }
    }

    public boolean checkApkAbility2(String appPackage) {
        if (isAvailable()) {
            return checkApkAbilityViaService(appPackage);
        } else {
            return CommandClient.getInstance().checkApkAbility(appPackage);
        }
    }

    public static class InstanceHolder {
        public static AuthManager instance;

        static {
            instance = new AuthManager();
        }
    }

    // Allows a new authentication once the delay has passed.
    private class DelayedAuthTask implements Runnable {
        @Override
        public void run() {
            running = false;
        }
    }
}
