// Stand-in for the channel-reader library (com.vivounion.ic), which no registry serves.
// It finds no channel in an APK's signing block.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {
    // 1: v1 signature, 2: v2 signing block, 0: none found
    public static int getMode(File apk, String packageName) {
        return 0;
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo(null, false, null);
    }
}
