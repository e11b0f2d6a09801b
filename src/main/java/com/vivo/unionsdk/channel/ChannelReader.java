/*
 * Finds the channel written into the app's installed APK on a background task started by
 * readChannel. ChannelReaderTask locates the APK file, asks ChannelReaderUtil for a mode, and
 * reads with the matching V1, V2 or generic reader. A valid result goes straight to the callback.
 * An invalid result or any exception falls back to NetChannelReader, which receives the same
 * callback.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.NetChannelReader;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ChannelReader {

    public static class ChannelReaderTask implements Runnable {
        private final ChannelInfoCallback callback;
        private final Context context;
        private final String packageName;

        public ChannelReaderTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void run() {
            Exception e;
            // Without a callback the result would have nowhere to go, so no reading is done.
            if (this.callback == null) {
                return;
            }
            try {
                // sourceDir is the path of the installed APK. A missing package makes
                // getApplicationInfo throw, and the catch below then falls back to the network
                // reader.
                File source = new File(this.context.getPackageManager().getApplicationInfo(this.packageName, 0).sourceDir);
                int apkVersion = ChannelReaderUtil.getMode(source, this.packageName);
                // The generic read always runs, but its result is replaced when the mode is 1 or
                // 2.
                ChannalInfo info = ChannelReaderUtil.readChannel(source, this.packageName);
                if (apkVersion == 1) {
                    info = V1ChannelReader.readChannel(source, this.packageName);
                } else if (apkVersion == 2) {
                    info = V2ChannelReader.readChannl(source, this.packageName);
                }
                // A valid result returns early, so the network reader is not consulted.
                if (info.isRight()) {
                    String channel = info.getChannel();
                    Logger.d(StringDecoder3.INSTANCE(new byte[0], 5), StringDecoder3.INSTANCE(new byte[0], 210) + channel);
                    this.callback.onReadResult(channel);
                    return;
                }
                // A stored exception means the read failed, which is logged as an error. Without
                // one, the APK simply carried no usable channel, which is logged at debug level.
                Exception readException = info.mException;
                if (readException == null) {
                    Logger.d(StringDecoder.timer(new byte[0], 201), StringDecoder3.INSTANCE(new byte[0], 179));
                } else {
                    Logger.e(StringDecoder3.INSTANCE(new byte[0], 72), StringDecoder3.INSTANCE(new byte[0], 204), readException);
                }
                // No usable channel in the APK; fall back to the network reader.
                NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
            } catch (Exception exception) {
                // Any exception from the readers, and also one thrown inside
                // callback.onReadResult, ends up here and leads to the network fallback.
                e = exception;
                Logger.w(StringDecoder.timer(new byte[0], 111), StringDecoder3.INSTANCE(new byte[0], 190), e);
                NetChannelReader.getChannelInfo(this.context, this.packageName, this.callback);
            }
        }
    }

    /**
     * Returns immediately. The result arrives later on TaskExecutor's thread, for the caller's own
     * package.
     */
    public static void readChannel(Context context, ChannelInfoCallback callback) {
        TaskExecutor.execute(new ChannelReaderTask(context, context.getPackageName(), callback));
    }
}
