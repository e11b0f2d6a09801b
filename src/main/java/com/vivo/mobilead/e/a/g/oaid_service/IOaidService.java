/*
 * Client-side Binder plumbing for a remote service with two calls: one returns an OAID string and
 * one reports support for it. asInterface yields a same-process implementation or wraps the binder
 * in OaidServiceProxy. Each proxy method obtains two pooled parcels, writes the interface token,
 * sends a blocking transaction and decodes the reply, recycling both parcels in a finally block. A
 * proxy method uses the static defaultImpl only when transact returns false.
 */
package com.vivo.mobilead.e.a.g.oaid_service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public interface IOaidService extends IInterface {


    String getOAID() throws RemoteException;


    boolean isSupport() throws RemoteException;

    public static abstract class OaidServiceStub extends Binder implements IOaidService {
        public OaidServiceStub() {
        }

        /**
         * A null binder yields null. An object registered in this process under the descriptor and
         * implementing IOaidService is returned without marshalling; otherwise a new proxy wraps
         * the binder.
         */
        public static IOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(StringDecoder2.INSTANCE(new byte[]{}, 233));
                return iInterface != null && iInterface instanceof IOaidService ? (IOaidService) iInterface : new OaidServiceStub.OaidServiceProxy(binder);
            }
        }

        public static IOaidService getDefaultImpl() {
            return OaidServiceProxy.defaultImpl;
        }

        public static class OaidServiceProxy implements IOaidService {
            private IBinder remote;
            public static IOaidService defaultImpl;

            public OaidServiceProxy(IBinder binder) {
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
                    data.writeInterfaceToken(StringDecoder.timer(bytes, 36));
                    // getOAID uses code 3 here, while isSupport below uses code 1. This is the
                    // reverse of IOaidSupport, so the codes must follow this service's own
                    // numbering, not that interface's.
                    if (!this.remote.transact(3, data, reply, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        result = OaidServiceStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    // readException rethrows an error that the service wrote into the reply; only
                    // a successful reply reaches readString.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    byte[] bytes = new byte[]{73, 48, 119, 104, 68, 50, 52, 100, 97, 66, 115, 49, 87, 67, 116, 75, 90, 68, 100, 67, 77, 107, 73, 117, 83, 121, 90, 68, 76, 86, 107, 52, 83, 106, 78, 51, 80, 110, 112, 85, 72, 86, 107, 119, 86, 66, 86, 56, 71, 72, 81, 57, 85, 121, 100, 67, 77, 70, 89, 51, 86, 68, 69, 61, 10};
                    data.writeInterfaceToken(StringDecoder.timer(bytes, 64));
                    // isSupport goes out as code 1 with flags 0, so the caller blocks until the
                    // reply arrives. The defaultImpl fallback applies only when the code went
                    // unhandled.
                    if (!this.remote.transact(1, data, reply, 0) && OaidServiceStub.getDefaultImpl() != null) {
                        result = OaidServiceStub.getDefaultImpl().isSupport();
                        return result;
                    }

                    reply.readException();
                    // The result is decoded from an int: 1 gives true, 0 gives false, and any
                    // nonzero value is true.
                    result = 0 != reply.readInt();
                } finally {
                    // Recycling in finally returns both parcels to the pool on the normal,
                    // fallback and exception paths alike.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
