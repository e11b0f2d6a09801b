/*
 * Client-side Binder plumbing for a remote service with two calls: one returns an OAID string and
 * one reports whether that identifier is supported. asInterface yields a same-process
 * implementation or wraps the binder in OaidSupportProxy. Each proxy method obtains two pooled
 * parcels, writes the interface token, sends a synchronous transaction under its own code and
 * decodes the reply. A proxy method uses the static defaultImpl only when transact reports the
 * code was not handled and that field is set.
 */
package com.vivo.mobilead.e.a.g.oaid_getter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public interface IOaidSupport extends IInterface {

    String getOAID() throws RemoteException;


    boolean isSupport() throws RemoteException;

    public static abstract class OaidSupportStub extends Binder implements IOaidSupport {
        public OaidSupportStub() {
        }

        /**
         * A null binder yields null. A same-process object that implements IOaidSupport is
         * returned without marshalling; anything else is wrapped in a new proxy.
         */
        public static IOaidSupport asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(StringDecoder2.INSTANCE(new byte[]{}, 17));
                return iInterface != null && iInterface instanceof IOaidSupport ? (IOaidSupport) iInterface : new OaidSupportStub.OaidSupportProxy(binder);
            }
        }

        public static IOaidSupport getDefaultImpl() {
            return OaidSupportProxy.defaultImpl;
        }

        public static class OaidSupportProxy implements IOaidSupport {
            private IBinder remote;
            public static IOaidSupport defaultImpl;

            public OaidSupportProxy(IBinder binder) {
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
                    data.writeInterfaceToken(StringDecoder.timer(bytes, 95));
                    // getOAID goes out as transaction code 1 with flags 0, so the call blocks
                    // until the service replies. The fallback to defaultImpl applies only when
                    // transact returns false.
                    if (!this.remote.transact(1, data, reply, 0) && OaidSupportStub.getDefaultImpl() != null) {
                        result = OaidSupportStub.getDefaultImpl().getOAID();
                        return result;
                    }

                    // The service may have written an exception instead of a result; readException
                    // rethrows it before the string is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // The parcels are recycled in reverse order of obtaining, on the normal,
                    // fallback and exception paths alike.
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
                    byte[] bytes = new byte[]{85, 68, 57, 83, 102, 65, 90, 122, 71, 106, 82, 81, 78, 85, 77, 113, 83, 83, 120, 70, 73, 86, 73, 51, 82, 84, 78, 97, 79, 86, 120, 121, 79, 51, 56, 97, 98, 65, 86, 109, 65, 50, 111, 79, 82, 121, 108, 100, 79, 69, 111, 115, 84, 83, 53, 76, 10};
                    data.writeInterfaceToken(StringDecoder.timer(bytes, 51));
                    // isSupport uses code 3, not 2. The codes must match the numbering the service
                    // dispatches on, or the request reaches a different method.
                    if (!this.remote.transact(3, data, reply, 0) && OaidSupportStub.getDefaultImpl() != null) {
                        result = OaidSupportStub.getDefaultImpl().isSupport();
                        return result;
                    }

                    reply.readException();
                    // The reply carries the boolean as an int: 1 gives true, 0 gives false, and
                    // any nonzero value counts as true.
                    result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }
}
