/*
 * Rejects a null response with code 402123 before handing non-null JSON to the subclass's
 * parseResponse, so parseResponse never sees null when reached through parse.
 */
package com.vivo.mobilead.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.vivo.mobilead.request.RequestException;

import CyreTra.util.util.crypto.Session.StringDecoder;

public abstract class BaseParser extends ParserBase{

    public Object parse(JSONObject jsonObject) throws RequestException, JSONException {
        if (null == jsonObject) {
            throw new RequestException(402123, StringDecoder.timer(new byte[]{}, 188));
        }

        // 处理返回的jsonObject
        return parseResponse(jsonObject);
    }

    public abstract Object parseResponse(
            JSONObject response) throws RequestException, JSONException;

}
