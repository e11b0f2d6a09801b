/*
 * Handles the order-status response: it takes one JSON array from the body, turns it back into a
 * string and passes it to manager.parseOrderResults, which notifies the app's handler. Both paths
 * return null, so the paired callback gets no parsed data.
 */
package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protection.strings.runtime.codec.impl.StringDecoder;
import protection.strings.runtime.codec.impl.TextDecoder;

public class QueryResultParser extends DataParser {
    public final OrderManager manager;

    public QueryResultParser(OrderManager orderManager) {
        manager = orderManager;
    }

    @Override
    public ParseResult parseData(JSONObject json) throws JSONException {
        // org.json's getJSONArray throws JSONException when the key is absent or not an array, and
        // that exception propagates out of parseData.
        JSONArray array = json.getJSONArray(TextDecoder.decode(new byte[]{}, 170));
        if (array == null) {
            Logger.error(StringDecoder.decode(new byte[]{}, 189),
                    StringDecoder.decode(new byte[]{}, 227));
            return null;
        }

        manager.parseOrderResults(array.toString());
        return null;
    }
}
