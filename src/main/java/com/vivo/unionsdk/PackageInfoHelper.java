package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.utils.DeviceInfoUtils;

import java.util.UUID;

// What the SDK keeps about the game's install: the display size given for the assist view, the client
// id it announces at sign-in, the time of the last pay check, and the game's version name.
public class PackageInfoHelper {
    private static final String PREFS = "union_package_info";
    private static PackageInfoHelper instance;

    private final Context context;
    private final SharedPreferences prefs;

    private PackageInfoHelper(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PackageInfoHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PackageInfoHelper(context);
        }
        return instance;
    }

    // The size set by the game, else the screen's.
    public int[] getDisplaySize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{prefs.getInt("width", metrics.widthPixels), prefs.getInt("height", metrics.heightPixels)};
    }

    public void setDisplaySize(int width, int height) {
        prefs.edit().putInt("width", width).putInt("height", height).apply();
    }

    public String getClientId() {
        String id = prefs.getString("clientId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("clientId", id).apply();
        }
        return id;
    }

    public void setLastTime(long time) {
        prefs.edit().putLong("lastTime", time).apply();
    }

    public String getVersionName() {
        return DeviceInfoUtils.getPackageVersionName(context, context.getPackageName());
    }
}
