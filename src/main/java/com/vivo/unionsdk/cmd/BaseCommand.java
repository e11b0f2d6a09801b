package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

// A command the SDK sends to the service app: a key naming it and its parameters as JSON.
public class BaseCommand {
    protected final Map<String, String> params = new HashMap<String, String>();

    public String getCommandKey() {
        return getClass().getSimpleName();
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return getCommandKey() + " " + getJsonArg();
    }
}
