package com.vivo.sdkplugin.order;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;

import org.json.JSONException;
import org.json.JSONObject;

// Reads the order server's answer to the report of delivered orders: the reply itself is the data.
public class SdkLauncher extends DataParser {
    public final OrderManager manager;

    public SdkLauncher(OrderManager manager) {
        this.manager = manager;
    }

    @Override
    public ParseResult parseData(JSONObject json) throws JSONException {
        ParseResult result = new ParseResult();
        result.setData(json);
        return result;
    }
}
