package app.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.device.DeviceInfo;

/**
 * The app's install facts: the channel it came through and its version.
 */
public class ConfigCache {

    private static final ConfigCache INSTANCE = new ConfigCache();

    public static ConfigCache getInstance() {
        return INSTANCE;
    }

    /** The channel: the package that installed the app, "" when unknown. */
    public String getChannel() {
        return DeviceInfo.getReferrer();
    }

    public String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
