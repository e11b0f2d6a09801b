/*
 * Carries one error report as plain string fields, set one by one and turned into a JSONObject by
 * toJsonObject; ByteEncoder.serialize hands that object back unchanged. No field is required: a
 * setter that is never called leaves null, and org.json drops such keys, so the report holds only
 * what was set.
 */
package com.vivo.mobilead.antifraud.device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One error report: where it happened, the device, the app and the ids known so far.
 */
public final class ReportInfo {
    private String action;
    private String module;
    private String category;
    private String osVersion;
    private String model;
    private String appId;
    private String posId;
    private String deviceId;
    private String fileId;
    private String anyId;
    private String stack;

    public void setAction(String action) {
        this.action = action;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setAnyId(String anyId) {
        this.anyId = anyId;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    /**
     * Key names match the field names one to one, and stack goes into the JSON as given, whatever
     * its length.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("action", action);
        json.put("module", module);
        json.put("category", category);
        json.put("osVersion", osVersion);
        json.put("model", model);
        json.put("appId", appId);
        json.put("posId", posId);
        json.put("deviceId", deviceId);
        json.put("fileId", fileId);
        json.put("anyId", anyId);
        json.put("stack", stack);
        return json;
    }
}
