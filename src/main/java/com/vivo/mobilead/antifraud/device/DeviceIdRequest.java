/*
 * A Runnable that reads the device id from a DeviceIdManager and passes it to an optional
 * callback, on whatever thread runs it; with forceSync it first calls runPoll.
 */
package com.vivo.mobilead.antifraud.device;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/**
 * Answers a device id request off the caller's thread; forceSync first asks the server again.
 */
public final class DeviceIdRequest implements Runnable {
    private final DeviceIdManager manager;
    private final boolean forceSync;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdRequest(DeviceIdManager manager, boolean forceSync, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.forceSync = forceSync;
        this.callback = callback;
    }

    @Override
    public void run() {
        // runPoll must come before getDeviceId so that the id read reflects that poll.
        if (forceSync) {
            manager.runPoll();
        }
        String deviceId = manager.getDeviceId();
        // A null callback means the id is still read but dropped.
        if (callback != null) {
            callback.onResult(deviceId);
        }
    }
}
