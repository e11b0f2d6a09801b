package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

// Asks the service app to open one of its pages, named by a jump code, with the page's parameters.
public class JumpCommand extends BaseCommand {

    public JumpCommand(Activity activity, int jumpCode, Map params) {
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                this.params.put(String.valueOf(key), value == null ? null : String.valueOf(value));
            }
        }
        this.params.put("jumpCode", String.valueOf(jumpCode));
        if (activity != null) {
            this.params.put("caller", activity.getClass().getName());
        }
    }
}
