/*
 * Turns the server's JSON reply into a flat Map of strings. The payload is a JSON document encoded
 * as a string inside a nested object, so it is parsed twice before its top-level keys are copied
 * out.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParseResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.crypto.Session.StringDecoder2;

public class ConfigDataParser extends DataParser {
	/**
	 * The context is accepted but not kept.
	 */
	public ConfigDataParser(Context ctx) {}

	@Override
	public ParseResult parseData(JSONObject root) throws JSONException {
		// The inner value is itself JSON text. A missing object or field throws JSONException out
		// of parseData.
		String strData = root.getJSONObject(StringDecoder2.decode(new byte[]{}, 149)).getString(StringDecoder2.decode(new byte[]{}, 235));
		JSONObject data = new JSONObject(strData);
		Map extra = new HashMap();
		Iterator it = data.keys();
		while (it.hasNext()) {
			String key = (String) it.next();
			// getString coerces non-string values, so numbers and nested objects end up stored as
			// their string text.
			String value = data.getString(key);
			extra.put(key, value);
		}

		ParseResult ret = new ParseResult();
		ret.setData(extra);
		return ret;
	}
}
