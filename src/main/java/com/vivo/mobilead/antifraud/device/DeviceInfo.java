/*
 * Holds the id value read back from each id store, plus the app uid name. It is filled through
 * setters and then serialized by toJson. Fields left null are absent from the JSON, because
 * org.json removes a key whose value is null, so the reader sees only the stores that returned
 * something.
 */
package com.vivo.mobilead.antifraud.device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ids read back from the id stores and the app's uid name.
 */
public final class DeviceInfo {
    private String uidName;
    private String packageValue;
    private String fileValue;
    private String settingsValue;
    private String listValue;
    private String hashValue;
    private String multiDirValue;
    private String anyValue;

    public void setUidName(String uidName) {
        this.uidName = uidName;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setFileValue(String fileValue) {
        this.fileValue = fileValue;
    }

    public void setSettingsValue(String settingsValue) {
        this.settingsValue = settingsValue;
    }

    public void setListValue(String listValue) {
        this.listValue = listValue;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public void setMultiDirValue(String multiDirValue) {
        this.multiDirValue = multiDirValue;
    }

    public void setAnyValue(String anyValue) {
        this.anyValue = anyValue;
    }

    /**
     * Keys mirror the field names. A new object is built on each call, so setter calls made later
     * do not change JSON that was already returned.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uidName", uidName);
        json.put("packageValue", packageValue);
        json.put("fileValue", fileValue);
        json.put("settingsValue", settingsValue);
        json.put("listValue", listValue);
        json.put("hashValue", hashValue);
        json.put("multiDirValue", multiDirValue);
        json.put("anyValue", anyValue);
        return json;
    }
}
