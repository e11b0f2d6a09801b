/*
 * Wraps one app-private SharedPreferences file in static helpers. init must run before any other
 * method, since they all dereference prefs directly. The scalar getters and setters build their
 * key by concatenating two strings, while the string-set and map methods use the key exactly as
 * given. Maps are stored as JSON object strings, and getMapOfMaps reads them back as a map of
 * string maps.
 */
package app.pelrevo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.text.codec.crypto.StringDecoder2;

public class PrefsHelper {
    public static SharedPreferences prefs;

    public static void init(Context context) {
        // Later calls keep the first instance, even if a different Context is passed.
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 205), Context.MODE_PRIVATE);
        }
    }

    /**
     * Plain concatenation, so ("ab", "c") and ("a", "bc") both produce "abc" and share one stored
     * value.
     */
    public static String key(String str, String key) {
        return str + key;
    }

    public static void putInt(String str, String key, int i) {
        // commit writes synchronously before returning, unlike the set and map writers below,
        // which use apply.
        prefs.edit().putInt(key(str, key), i).commit();
    }

    public static int getInt(String str, String key, int i) {
        return prefs.getInt(key(str, key), i);
    }

    public static void putString(String str, String key, String value) {
        prefs.edit().putString(key(str, key), value).commit();
    }

    public static String getString(String str, String key, String defValue) {
        return prefs.getString(key(str, key), defValue);
    }

    public static void putLong(String str, String key, long j) {
        prefs.edit().putLong(key(str, key), j).commit();
    }

    public static long getLong(String str, String key, long j) {
        return prefs.getLong(key(str, key), j);
    }

    public static void putBoolean(String str, String key, boolean z) {
        prefs.edit().putBoolean(key(str, key), z).commit();
    }

    public static boolean getBoolean(String str, String key, boolean z) {
        return prefs.getBoolean(key(str, key), z);
    }

    public static boolean contains(String str, String key) {
        return prefs.contains(key(str, key));
    }

    public static Set<String> getStringSet(String str, Set<String> set) {
        return prefs.getStringSet(str, set);
    }

    public static void putStringSet(String str, Set<String> set) {
        prefs.edit().putStringSet(str, set).apply();
    }

    /**
     * If building the JSON throws, nothing is put, but the editor is still applied.
     */
    public static <K, V> void putMap(String str, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString(str, new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    /**
     * A parse failure returns the entries collected before it; input that isn't valid JSON gives
     * an empty map, never null.
     */
    public static HashMap<String, String> parseMap(String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            JSONObject json = new JSONObject(str);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, json.getString(next));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Returns null when the key is absent or holds "", but an empty or partial map when the stored
     * text fails to parse. Each outer value is read as a string and passed through parseMap, so
     * callers can tell "nothing stored" from "stored but unreadable".
     */
    public static HashMap<String, HashMap<String, String>> getMapOfMaps(String str) {
        String string = prefs.getString(str, "");
        if (string.length() > 0) {
            HashMap<String, HashMap<String, String>> hashMap = new HashMap<>();
            try {
                JSONObject json = new JSONObject(string);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    hashMap.put(next, parseMap(json.getString(next)));
                }
                return hashMap;
            } catch (JSONException e) {
                e.printStackTrace();
                return hashMap;
            }
        } else {
            return null;
        }
    }
}
