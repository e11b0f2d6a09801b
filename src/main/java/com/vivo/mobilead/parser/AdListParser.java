/*
 * Turns an ad-list response into a list of AdItem objects, or into a RequestException carrying a
 * mapped status code. Only a code of 1 with an array present produces a result; every other path
 * ends in a throw.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.h.StatusCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public class AdListParser extends BaseParser {

    /**
     * mode and subType only matter for the special status code handled below.
     */
    private int mode;
    private int subType;

    public AdListParser(int mode,int subType){
        this.mode = mode;
        this.subType = subType;
    }

    @Override
    public Object parseResponse(JSONObject jsonObject) throws RequestException, JSONException {
        if (jsonObject != null) {
            int code = JsonParserUtil.getInt(StringDecoder2.INSTANCE(new byte[]{}, 7), jsonObject);
            String msg = JsonParserUtil.getString(StringDecoder.timer(new byte[]{}, 202), jsonObject);
            LogUtil.log(StringDecoder.timer(new byte[]{}, 241),StringDecoder2.INSTANCE(new byte[]{}, 62) + code + StringDecoder2.INSTANCE(new byte[]{}, 48) + msg);
            if (code == 1) {
                // A missing array drops past the loop to the final throw, so a code of 1 gives
                // either a list, possibly empty, or an exception, never null.
                JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecoder.timer(new byte[]{}, 5), jsonObject);
                List<AdItem> adItemList = new ArrayList<>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // An element that is not an object makes getJSONObject throw
                        // JSONException, which aborts the whole list.
                        AdItem adItem = new AdItem(jsonArray.getJSONObject(i));
                        adItemList.add(adItem);
                    }
                    return adItemList;
                }
            } else {
                // For this code, with mode 5 and subType 43, the exit float feature is switched
                // off, and the error is then thrown as usual.
                if(code == 20240401){
                   if (mode == 5 && subType == 43) {
                       ExitFloatController.getInstance().setEnabled(false);
                   }
                }

                throw new RequestException(StatusCodes.parseCodeA(code), StatusCodes.getMessageOr(code, msg));
            }
        }
        // Reached both for null input and for a code of 1 without an array.
        throw new RequestException(402121, StringDecoder.timer(new byte[]{}, 146));
    }

}
