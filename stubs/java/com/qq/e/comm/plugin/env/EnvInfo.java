// Stand-in for the outside ad SDK's environment facts: the OS level and the device model.
package com.qq.e.comm.plugin.env;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvInfo {

    public static JSONObject get() {
        JSONObject env = new JSONObject();
        try {
            env.put("sdkInt", Build.VERSION.SDK_INT);
            env.put("model", Build.MODEL);
        } catch (JSONException ignored) {
        }
        return env;
    }
}
