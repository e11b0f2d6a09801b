// Stand-in for the outside ad SDK's report parameters: a JSON object of named values.
package com.qq.e.comm.plugin.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams {

    private final JSONObject values;

    public ReportParams() {
        this(new JSONObject());
    }

    public ReportParams(JSONObject values) {
        this.values = values != null ? values : new JSONObject();
    }

    public ReportParams put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public String toString() {
        return values.toString();
    }
}
