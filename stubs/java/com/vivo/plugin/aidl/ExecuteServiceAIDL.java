// Stand-in for the service app's AIDL interface com.vivo.plugin.aidl.ExecuteServiceAIDL, which no registry
// serves; the union SDK binds it in the vendor's service app. Only the members the SDK calls.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {
    void registerClient(IClient client, String packageName, int mode, int state, int sdkVersion) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ExecuteServiceAIDL {
        public static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        // Only a binder of this process is understood: there is no proxy for a remote one.
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
