package com.vivo.unionsdk.impl;

import org.json.JSONObject;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;
import com.vivo.unionsdk.utils.JsonUtils;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class RealNameDataParser extends DataParser{
    public final SdkImpl owner;
    public RealNameDataParser(SdkImpl sdkImpl){
        this.owner = sdkImpl;
    }

    @Override
    public boolean ignorResultCodeCheck() {
        return true;
    }

    @Override
    public ParseResult parseData(JSONObject object) {
        RealNameInfo info = new RealNameInfo();
        info.setName(JsonUtils.getString(object, StringDecoder.decode(new byte[]{}, 29)));
        info.setIdCard(JsonUtils.getString(object, StringDecoder3.decode(new byte[]{}, 132)));
        return info;
    }
}
