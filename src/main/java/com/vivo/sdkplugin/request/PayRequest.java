package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Iterator;
import java.util.Map;

// The command that hands a verified order's parameters to the service app.
public class PayRequest extends BaseCommand {

    public void setParams(Map values) {
        if (values == null) {
            return;
        }
        Iterator it = values.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            params.put(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
    }
}
