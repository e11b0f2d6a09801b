/*
 * Client-side Binder plumbing for a remote service that returns an identifier string and reports
 * whether tracking is limited. asInterface yields a same-process implementation or an
 * OaidProbeProxy around the binder. Each proxy call writes the interface token into a pooled
 * parcel, sends a synchronous transaction under a fixed code, checks the reply for a remote
 * exception and then decodes the result. The static defaultImpl on the proxy answers a call only
 * when transact returns false and the field has been set.
 */
package com.vivo.mobilead.e.a.g.oaid_probe;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public interface IOaidProbe extends IInterface {

    boolean isTrackingLimited() throws RemoteException;

    String getIdentifier() throws RemoteException;

    public static abstract class OaidProbeStub extends Binder implements IOaidProbe {
        public OaidProbeStub() {
        }

        /**
         * A null binder yields null. A same-process object that implements IOaidProbe is returned
         * directly; any other binder is wrapped in a new proxy.
         */
        public static IOaidProbe asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(StringDecoder2.INSTANCE(new byte[]{}, 150));
                return iInterface != null && iInterface instanceof IOaidProbe ? (IOaidProbe) iInterface : new OaidProbeStub.OaidProbeProxy(binder);
            }
        }

        public static IOaidProbe getDefaultImpl() {
            return OaidProbeProxy.defaultImpl;
        }

        public static class OaidProbeProxy implements IOaidProbe {
            private IBinder remote;
            public static IOaidProbe defaultImpl;

            public OaidProbeProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public boolean isTrackingLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    byte[] bytes = new byte[]{88, 55, 90, 116, 1, 110, 10, 99, 16, 62, 81, 33, 68, 42, 78, 43, 93, 52, 87, 50, 28, 125, 20, 112, 28, 50, 125, 13, 104, 6, 66, 39, 81, 56, 91, 62, 119, 19, 118, 24, 108, 5, 99, 10, 111, 29, 78, 43, 89, 47, 70, 37, 64};
                    data.writeInterfaceToken(StringDecoder2.INSTANCE(bytes, 59));
                    // isTrackingLimited is sent as code 2. If the service does not handle that
                    // code and defaultImpl is set, the answer comes from defaultImpl; otherwise
                    // the reply is read as usual.
                    if (!this.remote.transact(2, data, reply, 0) && OaidProbeStub.getDefaultImpl() != null) {
                        result = OaidProbeStub.getDefaultImpl().isTrackingLimited();
                        return result;
                    }

                    reply.readException();
                    // The boolean arrives as an int: 0 gives false, and any other value, for
                    // example 1, gives true.
                    result = 0 != reply.readInt();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public String getIdentifier() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String result;
                try {
                    byte[] bytes = new byte[]{};
                    data.writeInterfaceToken(StringDecoder.timer(bytes, 83));
                    // getIdentifier uses code 1. The codes here must stay in step with the
                    // service's dispatch table; swapping 1 and 2 would send each request to the
                    // other method.
                    if (!this.remote.transact(1, data, reply, 0) && OaidProbeStub.getDefaultImpl() != null) {
                        result = OaidProbeStub.getDefaultImpl().getIdentifier();
                        return result;
                    }

                    reply.readException();
                    // The string is read only after readException has confirmed that the reply
                    // holds a result rather than an error.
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
