/*
 * Fetches a server-issued device ID through a singleton manager and returns it with a prefix that
 * shows where it came from. runPoll starts pollTask, which re-posts itself with a 1000 delay while
 * the server record allows more attempts. After that it resets the counter and starts a
 * DeviceIdFetchTask for requestTask, which reads its params and channel from this manager.
 * responseHandler sends a 1100 reply to handleServerResponse, which stores the ID and reports
 * success. Other codes go to onFailure, which turns them into negative results for the server-ID
 * callback. getDeviceId checks memory, then stored values, and otherwise returns an encoded error
 * report.
 */
package com.vivo.mobilead.antifraud.device;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.appinfo.AppState;
import com.vivo.mobilead.antifraud.io.ByteEncoder;
import com.vivo.mobilead.antifraud.io.StringUtils;
import com.vivo.mobilead.antifraud.net.RequestBuilder;
import com.vivo.mobilead.antifraud.probe.DelayedTask;
import com.vivo.mobilead.antifraud.probe.ThreadManager;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ErrorReporter;
import com.vivo.mobilead.antifraud.report.ProbeRecord;
import com.vivo.mobilead.antifraud.report.ServerConfigManager;
import com.vivo.mobilead.antifraud.report.retry.RetryConfig;
import com.vivo.mobilead.antifraud.report.upload.ReportSender;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import CyreTra.util.crypto.Session.text.StringDecoder;
import CyreTra.util.crypto.Session.text.StringDecoder2;

/**
 * Acts as its own ParamsSource and ChannelSource, so requestTask pulls params and channel from
 * this instance.
 */
public class DeviceIdManager implements ParamsSource, ChannelSource {
    private static final String PLACEHOLDER = null;
    /**
     * Negative results passed to the server-ID callback's onError; onFailure chooses among them by
     * error code.
     */
    private static final int RESULT_SERVER_ERROR = -3;
    private static final int RESULT_FAILED = -2;
    private static final int RESULT_NONE = -1;
    private static int RESULT_INVALID = -4;
    /**
     * Counts poll runs since the last reset and is shared by every pollTask run; it returns to
     * zero when the poll dispatches a fetch.
     */
    private AtomicInteger retryCounter = new AtomicInteger(0);
    private DelayedTask pollTask;
    private RequestBuilder.ResponseCallback responseHandler;
    private DeviceIdTask requestTask;

    public static DeviceIdManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Private, so instances come only through InstanceHolder; responseHandler is built before
     * requestTask because requestTask keeps a reference to it.
     */
    private DeviceIdManager() {
        this.pollTask = new DelayedTask(true, 1) {
            @Override
            public final void run() {
                try {
                    ProbeRecord record = ServerConfigManager.getInstance().getRecord();
                    // With getMaxRetries() == 3, the counter reaches 1, 2 and 3, and each of those
                    // runs re-posts; the fourth run gets 4 > 3 and dispatches the fetch. A null
                    // record, zero max retries or a restricted app skips straight to the fetch,
                    // and short-circuiting means the counter increments only when the earlier
                    // checks pass.
                    if (record != null && record.getMaxRetries() > 0 && !AppState.isRestricted() && DeviceIdManager.this.retryCounter.incrementAndGet() <= record.getMaxRetries()) {
                        ThreadManager.getInstance().postDelayed(this, 1, 1000, false);
                    } else {
                        // Reset before dispatching, so a later runPoll counts from zero again.
                        DeviceIdManager.this.retryCounter.set(0);
                        DeviceIdTask task = DeviceIdManager.this.requestTask;
                        boolean forceRun = task.forceRun;
                        // The fetch starts only when the SDK option is enabled; otherwise the poll
                        // ends without a request.
                        if (VivoAntiFraud.option.isEnabled()) {
                            (new DeviceIdFetchTask(task, forceRun, task.priority, false, 0, false)).start();
                        }

                    }
                } catch (Exception e) {
                }
            }
        };
        this.responseHandler = new RequestBuilder.ResponseCallback<Object>(true, 2) {
            @Override
            public final void onResponse(String s) {
                try {
                    // Any exception while parsing or handling the reply ends the callback with no
                    // further action.
                    final JSONObject response = new JSONObject(s);
                    int code;
                    // 1100 is the only code treated as success; any other code goes to onFailure
                    // with that code.
                    if ((code = response.getInt(StringDecoder.decode(new byte[]{}, 174))) == 1100) {
                        // A cancelled request reports RESULT_SERVER_ERROR instead of processing
                        // the body.
                        if (requestInfo.cancelled) {
                            VivoAntiFraud.getServerIdCallback().onError(RESULT_SERVER_ERROR);
                        } else if (!DeviceIdManager.this.handleServerResponse(response)) {
                            onFailure("", code);
                        }
                    } else {
                        onFailure("", code);
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            public final boolean onFailure(String delayMs, int errorCode) {
                // refresh the request body while retries remain
                if (errorCode == 1902) {
                    if (requestInfo.retryCount + 1 < requestInfo.maxRetries) {
                        boolean enabled = VivoAntiFraud.option.isAutoMode();
                        String params = DeviceIdStore.getInstance().getId(enabled ? 1 : 0);
                        requestInfo.body = params.getBytes();
                    }
                }

                // Only when super.onFailure returns true is the body handed to ReportSender and
                // the error passed to the callback.
                if (super.onFailure(delayMs, errorCode)) {
                    ReportSender.getInstance().send(new String(requestInfo.body), requestInfo.tag);
                    int result = RESULT_SERVER_ERROR;
                    // Mapping: 0 or 1 gives RESULT_NONE (-1), 2 or 3 gives RESULT_FAILED (-2),
                    // anything else, such as 1902, gives RESULT_SERVER_ERROR (-3).
                    if (errorCode != 0 && errorCode != 1) {
                        if (errorCode != 2 && errorCode != 3) {
                            result = RESULT_SERVER_ERROR;
                        } else {
                            result = RESULT_FAILED;
                        }
                    } else {
                        result = RESULT_NONE;
                    }

                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(result);
                    }
                    return true;
                }

                // A false return means nothing is reported and the callback is not told.
                return false;
            }
        };
        // Passing the manager as both sources makes each fetch call getParams and getChannel at
        // run time.
        this.requestTask = new DeviceIdTask(this, this, true, 1,
                this.responseHandler, "");
    }

    /**
     * Each call starts a new thread running DeviceIdRequest, so the caller is not blocked here.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean forceSync) {
        new Thread(new DeviceIdRequest(this, forceSync, callback)).start();
    }

    /**
     * Returns false when the nested object is missing or the ID is empty, and true once the ID is
     * parsed. Retry settings in the reply are applied before the ID check, so they take effect
     * even when it returns false.
     */
    public final boolean handleServerResponse(JSONObject response) {
        String deviceId;
        try {
            JSONObject json = response.getJSONObject(StringUtils.decode(StringDecoder2.decode(new byte[]{}, 41)));
            deviceId = json.optString(StringUtils.decode(StringDecoder2.decode(new byte[]{}, 117)));
            int maxRetries = json.optInt(StringDecoder.decode(new byte[]{}, 65), -1);
            int retryInterval = json.optInt(StringDecoder2.decode(new byte[]{}, 75), -1);
            // Both values default to -1 when absent, so RetryConfig changes only when both are
            // present and non-negative; e.g. 3 and 5000 apply, but 3 with no interval does not.
            if (maxRetries >= 0 && retryInterval >= 0) {
                RetryConfig.getInstance().set(retryInterval, maxRetries);
            }
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        try {
            // Saved through IdStore before any callback is told.
            IdStore.getInstance().saveValue(deviceId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                // The in-memory copy is set only when a callback exists; getDeviceId checks this
                // field first.
                AppContextHolder.deviceId = deviceId;
                VivoAntiFraud.getServerIdCallback().onSuccess(new StringBuilder(StringDecoder.decode(new byte[]{}, 213)).append(deviceId).toString());
            }

            ThreadManager.release();
            return true;
        } catch (Exception ignored) {
            // Still returns true when saving or the callback throws, because the ID itself was
            // parsed.
            return true;
        }
    }

    /**
     * Reads two retry fields from obj and applies them to RetryConfig only when both are
     * non-negative, as handleServerResponse does.
     */
    private static void storeCodes(JSONObject obj) {
        int maxRetries = obj.optInt(StringDecoder2.decode(new byte[]{}, 172), -1);
        int retryInterval = obj.optInt(StringDecoder2.decode(new byte[]{}, 210), -1);
        if (maxRetries >= 0 && retryInterval >= 0) {
            RetryConfig.getInstance().set(retryInterval, maxRetries);
        }
    }

    /**
     * Synchronized so callers see one lookup order: the in-memory ID, then IdStore's package
     * value, then DeviceIdStore's stored ID, then an ID built for the current auto mode. Each path
     * adds its own fixed prefix, and when nothing is found an encoded error report is returned
     * instead of an ID.
     */
    public final synchronized String getDeviceId() {
        String deviceId;
        if (!TextUtils.isEmpty(AppContextHolder.deviceId)) {
            deviceId = new StringBuilder(StringDecoder2.decode(new byte[]{}, 182)).append(AppContextHolder.deviceId).toString();
        } else {
            String persisted = IdStore.getInstance().getPackageValue();
            if (TextUtils.isEmpty(persisted)) {
                DeviceIdStore store = DeviceIdStore.getInstance();

                String storedId = store.getStoredId();
                if (TextUtils.isEmpty(storedId)) {
                    // Without options the auto-mode flag cannot be read, so an
                    // IllegalAccessException report is returned.
                    if (VivoAntiFraud.option == null) {
                        String errorMsg = StringUtils.decode(StringDecoder2.decode(new byte[]{}, 146));
                        try {
                            byte[] payload = ErrorReporter.getInstance().buildErrorJson((new IllegalAccessException(errorMsg))).getBytes();
                            return new StringBuilder(StringDecoder.decode(new byte[]{}, 4)).append(ByteEncoder.encode(payload)).toString();
                        } catch (Exception e) {
                            // Used if building the report throws: Base64 of the message joined
                            // with the exception text.
                            return new StringBuilder(StringDecoder.decode(new byte[]{}, 16)).append(Base64.encodeToString((errorMsg + StringDecoder.decode(new byte[]{}, 4) + e).getBytes(), 0)).toString();
                        }
                    } else {
                        boolean autoMode = VivoAntiFraud.option.isAutoMode();
                        // Flag 1 for auto mode, 0 otherwise; getParams uses the same bit plus bit
                        // 1.
                        storedId = store.getId(autoMode ? 1 : 0);

                        if (TextUtils.isEmpty(storedId)) {
                            try {
                                byte[] report = ErrorReporter.getInstance().buildErrorJson(new IllegalStateException()).getBytes();
                                return new StringBuilder(StringDecoder2.decode(new byte[]{}, 21)).append(ByteEncoder.encode(report)).toString();
                            } catch (IOException e) {
                                return new StringBuilder(StringDecoder2.decode(new byte[]{}, 79)).append(Base64.encodeToString(e.toString().getBytes(), 0)).toString();
                            }
                        } else {
                            try {
                                byte[] payload = storedId.getBytes();
                                // A found ID is encoded with ByteEncoder. If that throws, an
                                // encoded error report is used, and if that also throws, Base64 of
                                // the exception text.
                                deviceId = new StringBuilder(StringDecoder.decode(new byte[]{}, 140)).append(ByteEncoder.encode(payload)).toString();
                            } catch (Exception e) {
                                try {
                                    byte[] report = ErrorReporter.getInstance().buildErrorJson(e).getBytes();
                                    deviceId = new StringBuilder(StringDecoder.decode(new byte[]{}, 82)).append(ByteEncoder.encode(report)).toString();
                                } catch (Exception inner) {
                                    deviceId = new StringBuilder(StringDecoder2.decode(new byte[]{}, 239)).append(Base64.encodeToString(inner.toString().getBytes(), 0)).toString();
                                }
                            }
                        }
                    }
                } else {
                    deviceId = new StringBuilder(StringDecoder.decode(new byte[]{}, 124)).append(storedId).toString();
                }
            } else {
                // Copies the stored value into memory, so the next call takes the first branch.
                AppContextHolder.deviceId = persisted;
                deviceId = new StringBuilder(StringDecoder.decode(new byte[]{}, 73)).append(AppContextHolder.deviceId).toString();
            }
        }

        return deviceId;
    }

    @Override
    public String getParams() {
        ProbeRecord record = ServerConfigManager.getInstance().getRecord();
        // A null record counts as enabled. Example: auto mode on with the record enabled gives
        // flag 1 | 2 = 3; auto mode off with the record disabled gives 0.
        boolean enabled = record == null || record.isEnabled();
        // bit 0: auto mode, bit 1: record enabled
        int flag = VivoAntiFraud.option.isAutoMode() ? 1 : 0;

        if (enabled) {
            flag |= 2;
        }
        return DeviceIdStore.getInstance().getId(flag);
    }

    /**
     * Starts the poll cycle described at pollTask; retries and the final fetch follow from there.
     */
    public final void runPoll() {
        this.pollTask.start();
    }

    /**
     * Returns PLACEHOLDER (null) for an empty extra, and returns extra unchanged when it starts
     * with a fixed prefix. An empty base becomes a fixed default. A base starting with a fixed
     * marker is joined to extra with no prefix. Otherwise a base equal to extra is first replaced
     * by a default, and a prefix chosen by encrypt goes in front.
     */
    public static String joinPath(String base, String extra, boolean encrypt) {
        if (TextUtils.isEmpty(extra)) {
            return PLACEHOLDER;
        }
        if (TextUtils.isEmpty(base)) {
            base = StringDecoder.decode(new byte[]{}, 126);
        }
        if (extra.startsWith(StringDecoder2.decode(new byte[]{}, 82))) {
            return extra;
        }
        StringBuilder sb;
        if (base.startsWith(StringDecoder.decode(new byte[]{}, 93))) {
            sb = new StringBuilder();
        } else {
            if (base.equals(extra)) {
                base = StringDecoder.decode(new byte[]{}, 204);
            }
            sb = encrypt ?
                    new StringBuilder(StringDecoder2.decode(new byte[]{}, 175)) :
                    new StringBuilder(StringDecoder.decode(new byte[]{}, 232));
        }
        sb.append(base).append(extra);
        return sb.toString();
    }

    @Override
    public String getChannel() {
        return VivoAntiFraud.option.getChannel();
    }


    /**
     * Holds the request body, the channel, the sources that refresh them and the reply handler.
     * The static accessors let DeviceIdFetchTask read and write the private fields.
     */
    public static class DeviceIdTask {
        private static String BUILD_TYPE = "release";
        private static String PACKAGE_NAME = "com.vivo.mobilead.antifraud";
        private static String EXTRA_INFO = "";
        private static boolean AUTO_FLAG;
        private static int LAST_ERROR_CODE = -1;
        private static String LAST_ERROR_MSG = "";
        private static boolean ENABLED_FLAG;
        public boolean forceRun;
        public int priority;
        public RequestBuilder.ResponseCallback<?> handler;
        private String cachedId;
        private String channel;
        private ParamsSource paramsSource;
        private ChannelSource channelSource;
        private String extra;

        public DeviceIdTask() {
            // Body and channel start as PLACEHOLDER (null) until a fetch fills them from the
            // sources.
            this.cachedId = PLACEHOLDER;
            this.channel = PLACEHOLDER;
            this.channelSource = null;
            this.handler = null;
        }

        public DeviceIdTask(ParamsSource paramsSource, ChannelSource channelSource, boolean forceRun, int priority, RequestBuilder.ResponseCallback<?> handler, String extra) {
            this.cachedId = PLACEHOLDER;
            this.channel = PLACEHOLDER;
            this.channelSource = null;
            this.handler = null;
            this.paramsSource = paramsSource;
            this.channelSource = channelSource;
            this.forceRun = true;
            this.priority = 1;
            this.handler = handler;
            this.extra = extra;
        }

        public static ParamsSource getParamsSource(DeviceIdTask task) {
            return task.paramsSource;
        }

        public static ChannelSource getChannelSource(DeviceIdTask task) {
            return task.channelSource;
        }

        public static String getCachedId(DeviceIdTask task) {
            return task.cachedId;
        }

        public static String setCachedId(DeviceIdTask task, String cachedId) {
            return task.cachedId = cachedId;
        }

        public static String getChannel(DeviceIdTask task) {
            return task.channel;
        }

        public static String setChannel(DeviceIdTask task, String channel) {
            return task.channel = channel;
        }


        /**
         * Uses the same gate as pollTask: a fetch starts only when the SDK option is enabled.
         */
        private void dispatch(boolean forceRun) {
            if (VivoAntiFraud.option.isEnabled()) {
                (new DeviceIdFetchTask(this, forceRun, priority, false, 0, false)).start();
            }
        }

        public final void execute() {
            this.dispatch(this.forceRun);
        }
    }

    /**
     * INSTANCE is built when this holder class is first initialised, which the JVM does once, so
     * every caller gets the same manager.
     */
    public static final class InstanceHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager();

        private InstanceHolder() {
        }

        public static DeviceIdManager get() {
            return INSTANCE;
        }
    }
}
