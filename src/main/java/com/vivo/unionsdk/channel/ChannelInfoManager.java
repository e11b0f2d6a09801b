/*
 * Keeps one process-wide record of the app's channel and answers callers that ask for it. init
 * loads the channel from ChannelStore, or starts ChannelReader on a background task, which reports
 * back through onReadResult. Only the first result is stored, saved and reported.
 * requestChannelInfo queues callbacks; once loaded, they are answered either from the stored value
 * or after a ChannelRequest whose ChannelReadListener sets readMode. A ChannelNotifier posted to
 * the main thread then delivers the value and clears the queue. init must run before the other
 * methods, since they use the context it sets.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.core.SdkInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.Logger;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

/**
 * Implements ChannelInfoCallback so that it can act as the receiver for ChannelReader's background
 * read.
 */
public class ChannelInfoManager implements ChannelInfoCallback {

    /**
     * Implemented by ChannelReadListener. The int is the mode reported by the channel request, and
     * the String is the channel that is passed on to the waiting callbacks.
     */
    public interface ChannelReadCallback {
        void onReadComplete(int i, String str);
    }

    /**
     * The instance is created when this holder class is first loaded, and the JVM makes that class
     * initialization thread-safe.
     */
    public static class InstanceHolder {
        private static final ChannelInfoManager instance = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return instance;
        }
    }

    /**
     * Callbacks waiting for a channel. Vector synchronizes each call, so adds from callers and
     * reads from the main-thread notifier don't corrupt the list. ChannelNotifier empties it after
     * each delivery.
     */
    private List<ChannelInfoCallback> callbacks = new Vector();
    private String cachedChannel = null;
    private String channel;
    private Context context;
    /**
     * Becomes true once a channel comes from the store or the reader. onReadResult checks it so
     * that only one result is accepted.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so every callback delivery runs on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 0 until set. ChannelReadListener stores 1 when the request mode is 1 and persists it, and
     * stores 2 when the mode is 0. init restores it from ChannelStore.
     */
    private int readMode = 0;

    private ChannelInfoManager() {
    }

    // Accessors used by ChannelNotifier and ChannelReadListener.
    public static int getReadMode(ChannelInfoManager manager) {
        return manager.readMode;
    }

    public static String getChannel(ChannelInfoManager manager) {
        return manager.channel;
    }

    public static List<ChannelInfoCallback> getCallbacks(ChannelInfoManager manager) {
        return manager.callbacks;
    }

    /**
     * Returns the value it assigned, so the caller can use the assignment as an expression.
     */
    public static int setReadMode(ChannelInfoManager manager, int mode) {
        manager.readMode = mode;
        return mode;
    }

    public static Context getContext(ChannelInfoManager manager) {
        return manager.context;
    }

    public static void notifyCallbacks(ChannelInfoManager manager, String channel) {
        manager.postCallbacks(channel);
    }

    /**
     * Nothing is posted when no one is waiting. The notifier reads the list when it runs, so
     * callbacks added between posting and running are served too.
     */
    private void postCallbacks(String chanel) {
        if (this.callbacks.size() != 0) {
            this.mainHandler.post(new ChannelNotifier(this, chanel));
        }
    }

    /**
     * Sends the channel to the server under the app's package name, but only when it is non-empty
     * and SdkInitializer is not using the new strategy.
     */
    private void reportChannelToServer() {
        if (!TextUtils.isEmpty(this.channel) && !SdkInitializer.getInstance().isUseNewStrategy()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(this.channel);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            Logger.i(StringDecoder3.INSTANCE(new byte[0], 252), StringDecoder.timer(new byte[0], 248) + this.channel);
        }
    }

    /**
     * With no channel, waiting callbacks are notified at once with null, which ChannelNotifier
     * turns into "" unless read mode is 1. Otherwise a server request runs, and its listener sets
     * readMode before notifying.
     */
    private void fetchFromServer() {
        if (TextUtils.isEmpty(this.channel)) {
            postCallbacks(null);
        } else {
            ChannelRequest.requestChannel(this.context.getPackageName(), this.channel, new ChannelReadListener(this));
        }
    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void onReadResult(String chanel) {
        Logger.i(StringDecoder3.INSTANCE(new byte[0], 45), StringDecoder3.INSTANCE(new byte[0], 239) + this.callbacks.size());
        if (this.loaded.get()) {
            Logger.i(StringDecoder.timer(new byte[0], 43), StringDecoder.timer(new byte[0], 89));
            return;
        }
        this.loaded.set(true);
        this.channel = chanel;
        ChannelStore.getInstance(this.context).saveChannel(chanel);
        reportChannelToServer();
        if (this.callbacks.size() > 0) {
            fetchFromServer();
        }
    }

    public String getChannel() {
        return this.channel;
    }

    /**
     * Keeps the application context rather than the caller's. A stored channel marks the manager
     * loaded and restores readMode without reporting to the server. Otherwise the read runs
     * asynchronously, and loaded stays false until onReadResult.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.channel = ChannelStore.getInstance(this.context).getChannel();
        if (TextUtils.isEmpty(this.channel)) {
            ChannelReader.readChannel(this.context, this);
            return;
        }
        Logger.i(StringDecoder.timer(new byte[0], 54), StringDecoder.timer(new byte[0], 49));
        this.loaded.set(true);
        this.readMode = ChannelStore.getInstance(this.context).getReadMode();
    }

    /**
     * Always queues the callback. Example: stored channel present and stored read mode 1, so the
     * notifier is posted directly and hands out the channel field, with no network request.
     */
    public void requestChannelInfo(ChannelInfoCallback callback) {
        this.callbacks.add(callback);
        if (this.loaded.get()) {
            if (this.readMode == 1) {
                // In read mode 1 ChannelNotifier replaces the posted value with the manager's
                // channel field, so the value passed here does not reach the callbacks.
                postCallbacks(this.cachedChannel);
                return;
            } else {
                fetchFromServer();
                return;
            }
        }
        Logger.i(StringDecoder.timer(new byte[0], 102), StringDecoder3.INSTANCE(new byte[0], 240));
    }
}
