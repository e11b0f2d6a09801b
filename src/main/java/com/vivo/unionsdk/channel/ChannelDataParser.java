/*
 * Turns the JSON object from a channel network request into a ChannelInfoResult, reading a string
 * name, an int channel and a boolean enabled flag under keys returned by StringDecoder and
 * StringDecoder3.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public final class ChannelDataParser extends DataParser {
    @Override
    public ParseResult parseData(JSONObject data) {
        ChannelInfoResult result = new ChannelInfoResult();
        result.setName(JsonUtils.getString(data, StringDecoder3.INSTANCE(new byte[0], 49)));
        result.setChannel(JsonUtils.getInt(data, StringDecoder.timer(new byte[0], 9)));
        // JsonUtils.getBoolean yields a Boolean object, so it is unboxed with booleanValue()
        // before reaching setEnabled.
        result.setEnabled(JsonUtils.getBoolean(data, StringDecoder.timer(new byte[0], 61)).booleanValue());
        return result;
    }
}
