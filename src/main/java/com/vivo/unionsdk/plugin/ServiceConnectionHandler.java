/*
 * Once the system binds the service app, the binder is cast to the command interface and stored on
 * the connector. The connector is then marked connected, the client is registered and the command
 * that waited for the bind is sent before the listener hears state 0. On disconnect the stored
 * service and the connected flag are cleared before state 1 is reported, so a listener reacting to
 * it already sees no service.
 */
package com.vivo.unionsdk.plugin;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.Logger;

// The bound service app: registers the client, delivers the command that waited for the bind and
// reports the connection (0), its loss (1) or a binder it cannot use (3).
public class ServiceConnectionHandler implements ServiceConnection {
    private static final String TAG = "ServiceConnection";
    public final RemotePluginConnector connector;

    public ServiceConnectionHandler(RemotePluginConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ExecuteServiceAIDL service = RemotePluginConnector.setService(connector, ExecuteServiceAIDL.Stub.asInterface(binder));
        // A null service leaves the connected flag unset, registers no client, sends no command
        // and reports only state 3.
        if (service == null) {
            Logger.w(TAG, "not a service of the SDK: " + name);
            if (connector.listener != null) {
                connector.listener.onStateChanged(3);
            }
            return;
        }
        // The order is fixed: flag, client registration, waiting command, then state 0, so the
        // listener hears of the connection only after that command went out.
        RemotePluginConnector.setConnected(connector, true);
        connector.registerClient(0);
        BaseCommand command = RemotePluginConnector.commandOf(connector);
        if (command != null) {
            try {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), connector.context.getPackageName(), 4741);
            } catch (Exception e) {
                Logger.e(TAG, "doCommand failed", e);
            }
        }
        if (connector.listener != null) {
            connector.listener.onStateChanged(0);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        RemotePluginConnector.setService(connector, null);
        RemotePluginConnector.setConnected(connector, false);
        if (connector.listener != null) {
            connector.listener.onStateChanged(1);
        }
    }
}
