/*
 * Reads a single-ad response and logs its status code and message. A code of 1 hands the nested
 * object to AdManager to build an AdModel. Any other code becomes a RequestException.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.h.StatusCodes;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

/**
 * 广告详情解析类
 */

public class AdParser extends BaseParser {

    @Override
    public Object parseResponse(JSONObject jsonObject) throws RequestException, JSONException {
        // Stays null when the input is null, so a null response returns null here instead of
        // throwing.
        AdModel adModel = null;
        if (jsonObject != null) {
            LogUtil.log(StringDecoder.timer(new byte[]{}, 191), StringDecoder.timer(new byte[]{}, 150) + jsonObject);
            int code = JsonParserUtil.getInt(StringDecoder.timer(new byte[]{}, 190), jsonObject);
            String msg = JsonParserUtil.getString(StringDecoder2.INSTANCE(new byte[]{}, 201), jsonObject);
            LogUtil.log(StringDecoder2.INSTANCE(new byte[]{}, 187),StringDecoder2.INSTANCE(new byte[]{}, 94) + code + StringDecoder.timer(new byte[]{}, 3) + msg);
            if (code == 1) {
                JSONObject resultJsonObject = JsonParserUtil.getObject(StringDecoder.timer(new byte[]{}, 8), jsonObject);
                // This null check only logs; a missing nested object is still passed on to
                // parseAdModel.
                if (resultJsonObject == null) {
                    LogUtil.log(StringDecoder.timer(new byte[]{}, 30),StringDecoder2.INSTANCE(new byte[]{}, 153));
                } else {
                    LogUtil.log(StringDecoder.timer(new byte[]{}, 151),StringDecoder2.INSTANCE(new byte[]{}, 47));
                }
                adModel = AdManager.getInstance().parseAdModel(resultJsonObject);
            } else {
                // The raw code and server message both go through StatusCodes to form the
                // exception's code and text.
                throw new RequestException(StatusCodes.parseCodeA(code), StatusCodes.getMessageOr(code, msg));
            }
        }
        return adModel;
    }

}
