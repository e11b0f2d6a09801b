/*
 * Supplies an identifier by binding to a fixed service component and making one binder call on it.
 * The connection callback hands the binder to getIdentifier through a one-slot blocking queue:
 * onServiceConnected puts it, and getIdentifier takes it once bindService reports success. The
 * reply is read as an exception header followed by the identifier string, and any failure leaves
 * the result empty.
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

public final class ServiceIdClient extends IdProvider {

    /**
     * Capacity 1 holds at most one binder; a second put blocks until the first is taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    private Context context;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                getBinderQueue(ServiceIdClient.this).put(iBinder);
            } catch (Exception e) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ServiceIdClient(Context context) {
        this.context = context;
    }


    /**
     * Lets the anonymous connection reach the queue of its outer instance.
     */
    public static LinkedBlockingQueue getBinderQueue(ServiceIdClient serviceIdClient) {
        return serviceIdClient.binderQueue;
    }

    // Binds to the service and reads the id through a raw binder transaction.
    @Override
    public final String getIdentifier() {
        boolean bindSuccess;
        Intent intent = new Intent();
        intent.setAction(StringDecoder2.decode(new byte[] {}, 52));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[] {}, 93),
                StringDecoder.decode(new byte[] {}, 44)));
        bindSuccess = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        String identifier = "";
        if (bindSuccess) {
            try {
                // take waits with no timeout until onServiceConnected supplies the binder.
                // Connection callbacks arrive on the main thread, so the caller must be on another
                // thread.
                IBinder iBinder = binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[] {}, 161));
                    // Code 3 with flags 0 is a synchronous call. The interface token written above
                    // must match the one the remote side checks.
                    iBinder.transact(3, data, reply, 0);
                    // Rethrows an exception sent back by the service, which skips the read and the
                    // unbind.
                    reply.readException();
                    identifier = reply.readString();
                    context.unbindService(serviceConnection);
                } catch (Throwable t) {
                }
                // Both parcels return to the pool whether or not the transaction threw.
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }
        return identifier;
    }
}
