package com.vivo.unionsdk;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

import app.sdk.common.context.holder.AppContextHolder;

// Server addresses and the shared text helpers of the union SDK.
public class SdkManager {
    private static final String TAG = "SdkManager";

    // The server addresses are not in the tree: empty, so every request takes its error path.
    public static String url = "";
    public static String reportUrl = "";
    public static String orderQueryUrl = "";
    public static String orderReportUrl = "";
    public static String accountUrl = "";

    // Hex digest of a device id before it leaves the device.
    public static String hash(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                sb.append(String.format("%02x", bytes[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.e(TAG, "hash failed", e);
            return "";
        }
    }

    // A cookie value: URL-encoded, empty for none.
    public static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    // The app's string resource of this name, or "" when it has none.
    public static String getString(String name) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(name)) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String getMessage(String name) {
        return getString(name);
    }
}
