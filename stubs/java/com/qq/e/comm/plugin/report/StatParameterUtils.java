// Stand-in for the outside ad SDK's statistics parameters of a report callback.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.ReportCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class StatParameterUtils {

    public static JSONObject getStatParameter(ReportCallback callback) {
        JSONObject parameter = new JSONObject();
        if (callback != null) {
            try {
                parameter.put("posId", callback.getPosId());
                parameter.put("adType", String.valueOf(callback.getAdType()));
            } catch (JSONException ignored) {
            }
        }
        return parameter;
    }
}
