/*
 * Builds an OrderInfo from a response by reading one nested object and copying seven fields into
 * it through its setters. Four fields are read with JsonUtils.optString and three with
 * JsonUtils.optInt, each under its own decoded key. When the nested object is absent, a fresh
 * OrderInfo with no fields set is returned, so callers always get an object, never null.
 */
package com.vivo.sdkplugin.parser;

import com.vivo.sdkplugin.entity.OrderInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.JsonUtils;

import org.json.JSONObject;

import protection.strings.runtime.codec.impl.StringDecoder;
import protection.strings.runtime.codec.impl.TextDecoder;

public class OrderInfoParser extends DataParser {
    @Override
    public ParseResult parseData(JSONObject json) {
        OrderInfo orderInfo = new OrderInfo();
        JSONObject data = JsonUtils.optJsonObject(json, TextDecoder
                .decode(new byte[]{}, 167));
        // Every field is set only inside this check, so a response without the nested object gives
        // an OrderInfo left as its constructor made it.
        if (data != null) {
            orderInfo.setOrderId(
                    JsonUtils.optString(data, StringDecoder.decode(new byte[]{}, 149)));
            // The amount, quantity and status fields go through optInt, so they arrive as ints
            // rather than strings.
            orderInfo.setAmount(
                    JsonUtils.optInt(data, TextDecoder.decode(new byte[]{}, 7)));
            orderInfo.setCurrency(
                    JsonUtils.optString(data, StringDecoder.decode(new byte[]{}, 213)));
            orderInfo
                    .setQuantity(JsonUtils.optInt(data, StringDecoder.decode(new byte[]{}, 126)));
            orderInfo.setStatus(JsonUtils.optInt(data, TextDecoder.decode(new byte[]{}, 186)));
            orderInfo.setProductName(
                    JsonUtils.optString(data, StringDecoder.decode(new byte[]{}, 160)));
            orderInfo.setDescription(
                    JsonUtils.optString(data, StringDecoder.decode(new byte[]{}, 153)));
        }
        return orderInfo;
    }
}
