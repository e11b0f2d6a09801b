/*
 * Sends the channel and package name as request parameters to the endpoint given by
 * StringDecoder3, parsing the reply with ChannelDataParser and passing it to a
 * ChannelResponseHandler that wraps the caller's callback.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.NetworkRequest;

import java.util.HashMap;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ChannelRequest {
    public static void requestChannel(String packageName, String channel, ChannelInfoManager.ChannelReadCallback callback) {
        HashMap<String, String> params = new HashMap();
        params.put(StringDecoder3.INSTANCE(new byte[0], 82), channel);
        params.put(StringDecoder.timer(new byte[0], 39), packageName);
        NetworkRequest.request(StringDecoder3.INSTANCE(new byte[0], 139), params, new ChannelResponseHandler(callback), new ChannelDataParser());
    }
}
