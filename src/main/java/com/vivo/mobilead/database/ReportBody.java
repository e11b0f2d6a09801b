/*
 * Collects a report's code, message, content and extra text through setters, and toJson turns them
 * into a new JSONObject under four fixed keys. Content and extra start as "", while code and msg
 * stay null until set.
 */
package com.vivo.mobilead.database;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import CyreTra.core.util.crypto.Session.StringDecoder;
import CyreTra.core.util.crypto.Session.StringDecoder2;

public class ReportBody {
    private String code;
    private String msg;
    private String content = "";
    private String extra = "";

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

   /**
    * Builds a fresh object on each call. With Android's org.json, putting a null value adds no
    * key, so an unset code or msg is left out.
    */
   public JSONObject toJson() {
       try {
           JSONObject jsonObject = new JSONObject();
           jsonObject.put(StringDecoder.timer(new byte[]{}, 2), code);
           jsonObject.put(StringDecoder2.INSTANCE(new byte[]{}, 4), msg);
           jsonObject.put(StringDecoder.timer(new byte[]{}, 130), content);
           jsonObject.put(StringDecoder.timer(new byte[]{}, 26), extra);
           return jsonObject;
       } catch (Exception e) {
           // On failure the error is logged and null is returned, so callers must check for null.
           LogUtil.logError(StringDecoder.timer(new byte[]{}, 183), StringDecoder2.INSTANCE(new byte[]{}, 184) + e);
       }
        return null;
    }
}
