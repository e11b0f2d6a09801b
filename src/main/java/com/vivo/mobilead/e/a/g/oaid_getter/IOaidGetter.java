/*
 * Client-side Binder plumbing for a remote service that answers one call with an OAID string.
 * asInterface turns an IBinder into an IOaidGetter. It returns an object from this process as is,
 * or wraps a remote binder in OaidGetterProxy, whose getOAID marshals the request and reads back
 * the string. The proxy's static defaultImpl field is the fallback used when the remote side does
 * not handle the call.
 */
package com.vivo.mobilead.e.a.g.oaid_getter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public interface IOaidGetter extends IInterface {
    String getOAID() throws RemoteException;

    public static abstract class OaidGetterStub extends Binder implements IOaidGetter {
        public OaidGetterStub() {
        }

        /**
         * A null binder yields null. queryLocalInterface finds an object only when the service
         * runs in this process and was registered under that descriptor, so every other binder
         * gets a new proxy.
         */
        public static IOaidGetter asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(StringDecoder.timer(new byte[]{}, 4));
                return iInterface != null && iInterface instanceof IOaidGetter ? (IOaidGetter) iInterface : new OaidGetterStub.OaidGetterProxy(binder);
            }
        }

        public static IOaidGetter getDefaultImpl() {
            return OaidGetterProxy.defaultImpl;
        }

        public static class OaidGetterProxy implements IOaidGetter {
            private IBinder remote;
            public static IOaidGetter defaultImpl;

            public OaidGetterProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    byte[] bytes = new byte[]{};
                    data.writeInterfaceToken(StringDecoder2.INSTANCE(bytes, 253));
                    // transact returns false when the remote side did not handle code 1. Only
                    // then, and only if defaultImpl is set, is the answer taken from it. The
                    // finally block still recycles both parcels on that early return.
                    if (!this.remote.transact(1, data, reply, 0) && OaidGetterStub.getDefaultImpl() != null) {
                        result = OaidGetterStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    // readException rethrows any exception the service wrote into the reply, so
                    // the string is read only after a successful call.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
