package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe reads of a JSON object: a missing key or a null object gives the type's empty value.
 */
public class JsonParserUtil {

    public static int getInt(String key, JSONObject json) {
        return json == null ? 0 : json.optInt(key, 0);
    }

    public static float getFloat(String key, JSONObject json) {
        return json == null ? 0f : (float) json.optDouble(key, 0);
    }

    public static String getString(String key, JSONObject json) {
        return json == null ? "" : json.optString(key, "");
    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        return json == null ? null : json.optJSONArray(key);
    }

    public static JSONObject getObject(String key, JSONObject json) {
        return json == null ? null : json.optJSONObject(key);
    }
}
