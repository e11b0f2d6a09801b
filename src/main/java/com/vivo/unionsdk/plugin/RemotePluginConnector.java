/*
 * Connects to a service in another package through an AIDL binding. startConnection may launch an
 * activity in that package, then posts a BindRetryTask onto the main looper after 100 ms.
 * sendCommand stores a pending command and starts binding. bindWithRetry tries bindService up to
 * three times in a row; after the third failure it reports state 3 to the listener. The static
 * accessors let other classes read and set private fields such as service, connected and the
 * callback stubs. Version thresholds of 600, 620 and 5300 are exposed as checks.
 */
package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class RemotePluginConnector extends ExitState {
    /**
     * Version code supplied by the caller; the isLegacyVersion, isBelow620 and isBelow5300 checks
     * compare against it.
     */
    private int pluginVersion;
    private Handler handler;
    private ServiceConnection serviceConnection;
    private BaseCommand command;
    /**
     * Becomes true after a successful launch and is cleared when binding ends, whether it
     * succeeded or gave up. The next bindWithRetry then launches again.
     */
    private boolean activityLaunched;
    private ExecuteServiceAIDL service;
    private boolean connected;
    /**
     * Counts consecutive bindService attempts within one bindWithRetry chain. It is reset to 0 on
     * success or after the third failure.
     */
    private int bindAttempts;
    private IClient client;
    private IAccountCallBack accountCallBack;
    private IPayAndRechargeCallBack payCallBack;
    private ISinglePayCallBack singlePayCallBack;

    public RemotePluginConnector(Context context, String pluginId, int mode, int pluginVersion, PluginListener listener) {
        super(context, pluginId, mode, listener);
        activityLaunched = false;
        this.pluginVersion = 0;
        connected = false;
        command = null;
        // Each callback object is created once per connector and receives this instance.
        serviceConnection = new ServiceConnectionHandler(this);
        client = new ClientStub(this);
        accountCallBack = new AccountCallBackStub(this);
        payCallBack = new PayCallBackStub(this);
        singlePayCallBack = new SinglePayCallBackStub(this);
        this.pluginVersion = pluginVersion;
        this.handler = new Handler(context.getMainLooper());
    }

    /**
     * These static accessors read and write private state for other classes.
     */
    public static IAccountCallBack accountCallBackOf(RemotePluginConnector connector) {
        return connector.accountCallBack;
    }

    public static int pluginVersionOf(RemotePluginConnector connector) {
        return connector.pluginVersion;
    }

    public static int bindAttemptsOf(RemotePluginConnector connector) {
        return connector.bindAttempts;
    }

    public static void retryBind(RemotePluginConnector connector) {
        connector.bindWithRetry();
    }

    public static IPayAndRechargeCallBack payCallBackOf(RemotePluginConnector connector) {
        return connector.payCallBack;
    }

    public static ISinglePayCallBack singlePayCallBackOf(RemotePluginConnector connector) {
        return connector.singlePayCallBack;
    }

    public static ExecuteServiceAIDL serviceOf(RemotePluginConnector connector) {
        return connector.service;
    }

    public static IClient clientOf(RemotePluginConnector connector) {
        return connector.client;
    }

    public static boolean isActivityLaunched(RemotePluginConnector connector) {
        return connector.activityLaunched;
    }

    public static boolean isConnected(RemotePluginConnector connector) {
        return connector.connected;
    }

    public static BaseCommand commandOf(RemotePluginConnector connector) {
        return connector.command;
    }

    public static Handler handlerOf(RemotePluginConnector connector) {
        return connector.handler;
    }

    /**
     * Returns the value it stored so the caller can use it in an expression.
     */
    public static ExecuteServiceAIDL setService(RemotePluginConnector connector, ExecuteServiceAIDL service) {
        connector.service = service;
        return service;
    }

    public static boolean tryBindService(RemotePluginConnector connector) {
        return connector.bindService();
    }

    public static boolean setConnected(RemotePluginConnector connector, boolean connected) {
        connector.connected = connected;
        return connected;
    }

    @Override
    public void startConnection() {
        Logger.debug(Logger.Level.START);
        // The activity is launched here only on non-OEM devices, but bindWithRetry launches it on
        // any device whenever activityLaunched is false.
        if (!DeviceInfoUtils.isOemDevice()) {
            launchActivity();
        }

        handler.postDelayed(new BindRetryTask(this), 100L);
    }

    public int getPluginVersion() {
        return pluginVersion;
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }

    /**
     * Stores the state before registering. If the service has not been set yet, the resulting
     * exception is caught and only logged, like any other failure.
     */
    public void registerClient(int state) {
        try {
            this.state = state;
            service.registerClient(client, context.getPackageName(), mode, this.state, 4741);
        } catch (Exception e) {
            String errorInfo = u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 237) + e;
            Logger.error(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 247), errorInfo);
        }
    }

    private void launchActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 68), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 72)));
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which startActivity requires when called from a
            // non-Activity context such as the application context.
            intent.addFlags(268435456);
            context.startActivity(intent);
            // Set only if startActivity did not throw.
            activityLaunched = true;
        } catch (Exception e) {
            Logger.error(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 201), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 12));
        }
    }

    public boolean isLegacyVersion() {
        return pluginVersion < 600;
    }

    public boolean isBelow620() {
        return pluginVersion < 620;
    }

    public boolean isBelow5300() {
        return pluginVersion < 5300;
    }

    /**
     * The command is stored before binding so it is available once the service connects. A later
     * call replaces a pending one.
     */
    public void sendCommand(BaseCommand command) {
        String message = u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 79) + command;
        Logger.debug(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 52), message);
        this.command = command;
        bindWithRetry();
    }

    /**
     * Retries run immediately, with no delay. Example: attempts 1 and 2 fail, and attempt 3 fails
     * too, so 3 is not below 3. The counters reset and the listener receives state 3. A success at
     * any attempt resets them.
     */
    private void bindWithRetry() {
        if (!activityLaunched) {
            launchActivity();
        }

        bindAttempts++;
        if (bindService()) {
            activityLaunched = false;
            bindAttempts = 0;
        } else {
            if (bindAttempts < 3) {
                bindWithRetry();
            } else {
                activityLaunched = false;
                bindAttempts = 0;
                if (listener != null) {
                    listener.onStateChanged(3);
                }
            }
        }
    }

    /**
     * A true result only means the bind request was accepted. The service itself arrives later
     * through serviceConnection, and BIND_AUTO_CREATE starts it if it is not running.
     */
    private boolean bindService() {
        Intent intent = new Intent(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 53));
        intent.setPackage(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 155));
        intent.setComponent(new ComponentName(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 158), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 240)));
        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

}
