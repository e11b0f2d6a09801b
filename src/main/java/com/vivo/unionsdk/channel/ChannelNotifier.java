/*
 * A Runnable posted to the main thread by ChannelInfoManager, which hands one channel value to
 * every queued callback and then empties the queue. A null value becomes "", and read mode 1
 * substitutes the manager's own channel.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.utils.Logger;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ChannelNotifier implements Runnable {
    public final String channel;

    public final ChannelInfoManager owner;

    public ChannelNotifier(ChannelInfoManager owner, String channel) {
        this.owner = owner;
        this.channel = channel;
    }

    @Override
    public void run() {
        String tempChannel = this.channel;
        if (this.channel == null) {
            tempChannel = "";
        }
        // In read mode 1 the manager's channel wins over the carried value, even when that field
        // is null.
        if (ChannelInfoManager.getReadMode(owner) == 1) {
            tempChannel = ChannelInfoManager.getChannel(owner);
        }
        // The size is read again on each pass, so callbacks appended during the loop are also
        // called before the clear.
        for (int i = 0; i < ChannelInfoManager.getCallbacks(owner).size(); i++) {
            ChannelInfoManager.getCallbacks(owner).get(i).onReadResult(tempChannel);
        }
        ChannelInfoManager.getCallbacks(owner).clear();
        Logger.i(StringDecoder3.INSTANCE(new byte[0], 97), StringDecoder.timer(new byte[0], 35) + tempChannel);
    }
}
