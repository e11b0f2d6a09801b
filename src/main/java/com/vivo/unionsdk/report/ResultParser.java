/*
 * Turns a server JSON response into a ParseResult, copying a message string and an integer code
 * when their keys are present. Null input gives a null result. Absent keys leave the ParseResult's
 * own defaults.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;

import org.json.JSONException;
import org.json.JSONObject;

import stringcodec.runtime.internal.decode.impl.StringDecoder;
import stringcodec.runtime.internal.decode.impl.StringDecoder3;

public final class ResultParser extends DataParser {
    @Override
    public ParseResult parseData(JSONObject jsonObject) throws JSONException {
        ParseResult result = null;
        if (jsonObject != null) {
            result = new ParseResult();
            if (jsonObject.has(StringDecoder3.decode(new byte[0], 206))) {
                String message = jsonObject.getString(StringDecoder.decode(new byte[0], 180));
                result.setMessage(message);
            }
            if (jsonObject.has(StringDecoder3.decode(new byte[0], 102))) {
                // getInt throws JSONException when the value is not numeric, and parseData passes
                // that exception on to its caller.
                int code = jsonObject.getInt(StringDecoder3.decode(new byte[0], 42));
                result.setCode(code);
            }
        }
        return result;
    }
}
