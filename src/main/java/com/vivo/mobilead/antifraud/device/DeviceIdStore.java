/*
 * Builds the JSON text sent when a device id is asked for. It combines the ids from IdStore and
 * the app uid with the OS, model, sensors, static fields, sticky intent extras, an environment
 * summary and app signature facts, and adds the vendor id on request. getId needs
 * AppContextHolder.context to be set first, and it returns an empty string without it or when any
 * step throws. One shared instance serves all callers and keeps no fields of its own.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.antifraud.appinfo.AppSignatureInfo;
import com.vivo.mobilead.antifraud.appinfo.AppUidHelper;
import com.vivo.mobilead.antifraud.appinfo.DeviceFingerprint;
import com.vivo.mobilead.antifraud.appinfo.SensorCollector;
import com.vivo.mobilead.antifraud.appinfo.StaticFieldDumper;
import com.vivo.mobilead.antifraud.appinfo.StickyIntentExtras;
import com.vivo.mobilead.antifraud.deviceinfo.client.ProviderSelector;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Collects the device and app facts that are sent for a device id, and reads an id stored earlier.
 */
public final class DeviceIdStore {
    // bit 0: add the vendor id; bit 1: add the extended static fields
    public static final int FLAG_VENDOR_ID = 1;
    /**
     * The flags combine bitwise: getId(3) adds both the vendor id and the extended fields, and
     * getId(0) adds neither.
     */
    public static final int FLAG_EXTENDED = 2;

    private static final DeviceIdStore INSTANCE = new DeviceIdStore();

    public static DeviceIdStore getInstance() {
        return INSTANCE;
    }

    /**
     * Reads back whatever id IdStore holds, without collecting anything.
     */
    public String getStoredId() {
        return IdStore.getInstance().getAnyValue();
    }

    public String getId(int flags) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        try {
            DeviceInfo info = new DeviceInfo();
            // A failing IdStore only leaves DeviceInfo fields null, and org.json drops null
            // values, so those keys go missing while the other facts are still gathered.
            try {
                IdStore.getInstance().fillInfo(info);
            } catch (Exception ignored) {
                // stores that could not be opened stay empty
            }
            // It gets the same DeviceInfo before it is serialized, so whatever it sets ends up
            // under ids.
            AppUidHelper.reportAppUid(info);
            JSONObject json = new JSONObject();
            json.put("ids", info.toJson());
            json.put("os", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("sensors", new JSONArray(SensorCollector.getSensorInfos()));
            json.put("fields", new JSONObject(StaticFieldDumper.dumpStaticFields((flags & FLAG_EXTENDED) != 0)));
            json.put("sticky", new JSONObject(StickyIntentExtras.getExtras()));
            json.put("env", DeviceFingerprint.buildSummary(Build.DEVICE, Build.PRODUCT));
            json.put("versionName", AppSignatureInfo.getVersionName());
            json.put("targetSdk", AppSignatureInfo.getTargetSdkVersion());
            json.put("debuggable", AppSignatureInfo.isDebuggable());
            json.put("app", new JSONObject(AppSignatureInfo.getAppInfoMap()));
            // The vendor id is looked up only when FLAG_VENDOR_ID is set.
            if ((flags & FLAG_VENDOR_ID) != 0) {
                json.put("vendorId", new ProviderSelector(context).getIdentifier());
            }
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
