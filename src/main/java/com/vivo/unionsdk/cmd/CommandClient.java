/*
 * One instance holds the connector last passed to onInvokerChanged, and only a
 * RemotePluginConnector counts as a connected service app. init registers the pay callbacks and
 * one ServiceCallback per code so that answers can be dispatched; calling it again replaces them
 * with new instances. A command goes over the AIDL service when it is bound, and otherwise to the
 * connector's own sendCommand.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.PayResultCallback;
import com.vivo.unionsdk.plugin.ExitState;
import com.vivo.unionsdk.plugin.RemotePluginConnector;
import com.vivo.unionsdk.utils.Logger;

// The command channel to the service app, through the connector that is current. Without a connected
// service app a command goes nowhere and an ability check answers false.
public class CommandClient {
    private static final String TAG = "CommandClient";
    /**
     * Passed as the last argument of every doCommand call.
     */
    private static final int SDK_VERSION = 4741;

    private static final CommandClient instance = new CommandClient();

    private ExitState invoker;

    public static CommandClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        Callback.register(new PayResultCallback());
        Callback.register(new PayInfoCallback());
        for (int code : ServiceCallback.CODES) {
            Callback.register(new ServiceCallback(code));
        }
    }

    public void onInvokerChanged(ExitState invoker) {
        this.invoker = invoker;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (!(invoker instanceof RemotePluginConnector)) {
            Logger.w(TAG, "no service app connected, dropped " + command);
            return;
        }
        RemotePluginConnector connector = (RemotePluginConnector) invoker;
        ExecuteServiceAIDL service = connector.getService();
        // Connected but not yet bound: the command is handed to the connector instead of being
        // dropped.
        if (service == null) {
            connector.sendCommand(command);
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
        } catch (Exception e) {
            Logger.e(TAG, "doCommand failed", e);
        }
    }

    public boolean checkApkAbility(String packageName) {
        if (!(invoker instanceof RemotePluginConnector)) {
            return false;
        }
        ExecuteServiceAIDL service = ((RemotePluginConnector) invoker).getService();
        if (service == null) {
            return false;
        }
        try {
            // Only the package name is sent; the other two arguments are null.
            return service.checkApkAbility(packageName, null, null);
        } catch (Exception e) {
            Logger.e(TAG, "checkApkAbility failed", e);
            return false;
        }
    }
}
