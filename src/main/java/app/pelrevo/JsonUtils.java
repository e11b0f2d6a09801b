/*
 * Reads int and string fields from a JSONObject, returning the caller's fallback when the key is
 * absent or its value cannot be converted, after printing the JSONException stack trace.
 */
package app.pelrevo;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static int getInt(JSONObject json, String key, int fallback) {
        if (json.has(key)) {
            try {
                return json.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fallback;
    }

    public static String getString(JSONObject json, String key, String fallback) {
        if (json.has(key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return fallback;
    }
}
