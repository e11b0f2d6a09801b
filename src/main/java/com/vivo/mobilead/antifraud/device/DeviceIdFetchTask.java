/*
 * Sends a device's request body to the server through a RequestBuilder and hands the reply to the
 * DeviceIdTask's handler. run first refreshes the task's cached body and channel from the task's
 * sources, so each send uses values read at run time rather than when the task was built. The
 * request is then created with that channel plus the app ID and key from the SDK option. Any
 * exception ends the run silently.
 */
package com.vivo.mobilead.antifraud.device;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.net.Request;
import com.vivo.mobilead.antifraud.net.RequestBuilder;
import com.vivo.mobilead.antifraud.probe.DelayedTask;

import CyreTra.util.crypto.Session.text.StringDecoder;
import CyreTra.util.crypto.Session.text.StringDecoder2;

public final class DeviceIdFetchTask extends DelayedTask {
    private DeviceIdManager.DeviceIdTask task;

    public DeviceIdFetchTask(DeviceIdManager.DeviceIdTask task, boolean forceRun, int priority, boolean useTimeout, long timeout, boolean useCallback) {
        // The superclass receives forceRun and priority; the remaining delayed-task settings are
        // passed as false and zero.
        super(forceRun, priority, false, 0L, false);
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            if (DeviceIdManager.DeviceIdTask.getParamsSource(task) != null) {
                // Overwrites the cached body with fresh params, so a change since the last run is
                // picked up.
                DeviceIdManager.DeviceIdTask.setCachedId(task, DeviceIdManager.DeviceIdTask.getParamsSource(task).getParams());
            }
            if (DeviceIdManager.DeviceIdTask.getChannelSource(task) != null) {
                DeviceIdManager.DeviceIdTask.setChannel(task, DeviceIdManager.DeviceIdTask.getChannelSource(task).getChannel());
            }
            Request request = Request.create(DeviceIdManager.DeviceIdTask.getChannel(task), VivoAntiFraud.option.getAppId(), VivoAntiFraud.option.getAppKey());
            // The boolean passed to send depends on whether the body contains a fixed marker
            // string.
            boolean enabled = DeviceIdManager.DeviceIdTask.getCachedId(task).contains(StringDecoder2.decode(new byte[]{}, 17));
            // The body is turned into bytes with a fixed charset name, and the task's handler
            // receives the server reply.
            new RequestBuilder().withRequest(request).send(DeviceIdManager.DeviceIdTask.getCachedId(task).getBytes(StringDecoder.decode(new byte[]{}, 96)), enabled, null, task.handler);
        } catch (Exception ignored) {
        }
    }
}
