package com.vivo.unionsdk.utils;

import org.json.JSONObject;

// Reads of server and asset JSON that answer a default instead of throwing.
public class JsonUtils {

    public static String getString(JSONObject json, String key) {
        if (json == null || !json.has(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    public static int getInt(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        return json.optInt(key, 0);
    }

    public static Boolean getBoolean(JSONObject json, String key) {
        if (json == null) {
            return Boolean.FALSE;
        }
        return Boolean.valueOf(json.optBoolean(key, false));
    }

    // The value under the key as JSON text, for a nested object as well as a string.
    public static String getJsonString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        Object value = json.opt(key);
        return value == null ? null : value.toString();
    }

    public static JSONObject optJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static String optString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }

    public static int optInt(JSONObject json, String key) {
        return json == null ? 0 : json.optInt(key, 0);
    }
}
