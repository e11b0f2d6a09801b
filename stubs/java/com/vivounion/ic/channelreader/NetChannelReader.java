// Stand-in for the channel-reader library's network reader (com.vivounion.ic), which no registry serves.
// Its server is not reachable here: it answers that it found no channel.
package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.open.ChannelInfoCallback;

public class NetChannelReader {
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        if (callback != null) {
            callback.onReadResult("");
        }
    }
}
