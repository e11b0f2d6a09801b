/*
 * Fetches an identifier string from a separate bound service. getIdentifier builds an explicit
 * intent carrying the caller's package name and binds. It then blocks until the connection
 * callback hands over the binder through a one-slot queue, sends one transaction and reads a
 * string reply. The connection and queue are shared between the calling thread and the callback,
 * and the service is unbound after each query that reached the binder. Failures give an empty
 * string.
 */
package com.vivo.mobilead.antifraud.deviceinfo.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public final class ServiceIdProvider extends IdProvider {
    private final Context context;
    /**
     * Capacity one: take in getIdentifier waits for the callback, and put in the callback waits if
     * an earlier binder was never taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderQueue.put(service);
            } catch (InterruptedException e) {
            }

        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
        }
    };

    public ServiceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 184));
        intent.setAction(StringDecoder.decode(new byte[]{}, 14));
        String pkgName = this.context.getPackageName();
        intent.putExtra(StringDecoder.decode(new byte[]{}, 201), pkgName);
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed; a false return
        // skips straight to the empty result.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain(), reply = Parcel.obtain();
                String result;

                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 23));
                    binder.transact(3, data, reply, 0);
                    // readException rethrows an exception written by the service, which sends this
                    // query to the catch below.
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable e) {
                    // on a failed query the service is released and an empty id is returned
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }

                data.recycle();
                reply.recycle();
                this.context.unbindService(this.connection);
                return result;
            } catch (Exception e) {
            }
        }

        return "";
    }
}
