// Stand-in for the channel-reader library's v1 reader (com.vivounion.ic), which no registry serves.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String packageName) {
        return new ChannalInfo(null, false, null);
    }
}
