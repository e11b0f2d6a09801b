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
        if (prefs == null) {
            prefs = context.getSharedPreferences(StringDecoder2.decode(new byte[]{}, 205), Context.MODE_PRIVATE);
        }
    }

    public static String key(String str, String str2) {
        return str + str2;
    }

    public static void putInt(String str, String str2, int i) {
        prefs.edit().putInt(key(str, str2), i).commit();
    }

    public static int getInt(String str, String str2, int i) {
        return prefs.getInt(key(str, str2), i);
    }

    public static void putString(String str, String str2, String str3) {
        prefs.edit().putString(key(str, str2), str3).commit();
    }

    public static String getString(String str, String str2, String str3) {
        return prefs.getString(key(str, str2), str3);
    }

    public static void putLong(String str, String str2, long j) {
        prefs.edit().putLong(key(str, str2), j).commit();
    }

    public static long getLong(String str, String str2, long j) {
        return prefs.getLong(key(str, str2), j);
    }

    public static void putBoolean(String str, String str2, boolean z) {
        prefs.edit().putBoolean(key(str, str2), z).commit();
    }

    public static boolean getBoolean(String str, String str2, boolean z) {
        return prefs.getBoolean(key(str, str2), z);
    }

    public static boolean contains(String str, String str2) {
        return prefs.contains(key(str, str2));
    }

    public static Set<String> getStringSet(String str, Set<String> set) {
        return prefs.getStringSet(str, set);
    }

    public static void putStringSet(String str, Set<String> set) {
        prefs.edit().putStringSet(str, set).apply();
    }

    public static <K, V> void putMap(String str, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            editor.putString(str, new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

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
