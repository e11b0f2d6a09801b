package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataLoadCallback;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParseResult;

// Turns the channel server's answer into a read mode: 0 the server's channel is on,
// 1 keep the channel read from the APK, -1 no answer.
public class ChannelResponseHandler implements DataLoadCallback {
    private final ChannelInfoManager.ChannelReadCallback callback;

    public ChannelResponseHandler(ChannelInfoManager.ChannelReadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        callback.onReadComplete(-1, null);
    }

    @Override
    public void onDataLoadSucceeded(ParseResult result) {
        if (!(result instanceof ChannelInfoResult)) {
            callback.onReadComplete(-1, null);
            return;
        }
        ChannelInfoResult info = (ChannelInfoResult) result;
        if (info.isEnabled()) {
            callback.onReadComplete(0, String.valueOf(info.getChannel()));
        } else {
            callback.onReadComplete(1, null);
        }
    }
}
