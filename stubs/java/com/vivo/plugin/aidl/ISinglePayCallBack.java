// Stand-in for the service app's AIDL callback com.vivo.plugin.aidl.ISinglePayCallBack, which no registry serves.
// The service app calls it with a result code and its data as JSON.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISinglePayCallBack extends IInterface {
    void onResult(int code, String data) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
        public static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
