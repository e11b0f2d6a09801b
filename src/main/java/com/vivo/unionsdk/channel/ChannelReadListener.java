/*
 * Receives the outcome of a ChannelRequest, turns its mode into the manager's readMode, then
 * notifies the waiting callbacks with the returned channel.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.report.ReportUtils;

import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ChannelReadListener implements ChannelInfoManager.ChannelReadCallback {
    public final ChannelInfoManager owner;

    public ChannelReadListener(ChannelInfoManager owner) {
        this.owner = owner;
    }

    @Override
    public void onReadComplete(int mode, String channel) {
        // Example mappings: mode 0 gives readMode 2 for this process only. Mode 1 gives readMode 1
        // and persists it, so a later init can answer without the network. Any other mode resets
        // to 0 and is reported with the mode as a string.
        switch (mode) {
            case 0:
                ChannelInfoManager.setReadMode(this.owner, 2);
                break;
            case 1:
                ChannelInfoManager.setReadMode(this.owner, 1);
                ChannelStore.getInstance(ChannelInfoManager.getContext(this.owner)).saveReadMode(1);
                break;
            default:
                ChannelInfoManager.setReadMode(this.owner, 0);
                ReportUtils.reportWithTag(ChannelInfoManager.getContext(this.owner), StringDecoder3.INSTANCE(new byte[0], 110), new String[]{String.valueOf(mode)});
                break;
        }
        // Runs for every mode, so waiting callbacks are always answered.
        ChannelInfoManager.notifyCallbacks(this.owner, channel);
    }
}
