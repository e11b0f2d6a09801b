/*
 * Keeps one process-wide map from code to callback: register puts a callback in, replacing any
 * earlier one with the same code, and dispatch looks it up, reads the JSON into that callback's
 * parameter map and calls doExec. Each dispatch clears the parameters first, so a callback sees
 * only the latest command's values.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// A command the service app sends back, known by its code. Registered callbacks get the command's
// parameters and run with result true when they could be read.
public abstract class Callback {
    private static final String TAG = "Callback";
    private static final Map<Integer, Callback> registry = new HashMap<Integer, Callback>();

    private final int code;
    private final Map<String, String> params = new HashMap<String, String>();

    public Callback(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    public abstract void doExec(Context context, boolean result);

    public static void register(Callback callback) {
        synchronized (registry) {
            registry.put(callback.getCode(), callback);
        }
    }

    // Runs the callback registered for the code; false when none is.
    public static boolean dispatch(Context context, int code, String json) {
        Callback callback;
        synchronized (registry) {
            // Only the lookup holds the lock; doExec runs outside it.
            callback = registry.get(code);
        }
        if (callback == null) {
            Logger.w(TAG, "no callback for " + code);
            return false;
        }
        // doExec is called even when the JSON could not be read, and then gets result false.
        callback.doExec(context, callback.readParams(json));
        return true;
    }

    private boolean readParams(String json) {
        params.clear();
        if (json == null) {
            return false;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns every value into text, so {"age":18} is stored as "18".
                params.put(key, object.optString(key));
            }
            return true;
        } catch (JSONException e) {
            Logger.e(TAG, "bad params of " + code, e);
            return false;
        }
    }
}
