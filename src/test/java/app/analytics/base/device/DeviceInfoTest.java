/*
 * Checks that DeviceInfo's snapshot takes its facts from the app and the device: the package name
 * as app id and key, the screen density, the OS release, brand and model, the installer as
 * channel, the locale's country, and a launch count of 0 on cleared preferences.
 */
package app.analytics.base.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.pelrevo.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void theSnapshotHoldsTheDevicesFacts() {
        Application app = RuntimeEnvironment.getApplication();
        // The installer is set before collection, so getChannel returns "store".
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "store");
        PrefsHelper.init(app);
        PrefsHelper.prefs.edit().clear().commit();
        // With the singleton nulled, getInstance builds a new one that reads the cleared
        // preferences.
        DeviceInfo.instance = null;
        DeviceInfo info = DeviceInfo.getInstance();

        info.collectDeviceInfo();
        assertEquals(app.getPackageName(), info.appId);
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().densityDpi), info.displayMetrics);
        assertEquals(Build.VERSION.RELEASE + " " + Build.BRAND + " " + Build.MODEL,
                info.osVersion + " " + info.deviceBrand + " " + info.deviceModel);
        assertEquals("store", info.getChannel());
        assertEquals(app.getPackageName(), info.getAppKey());
        assertEquals(Locale.getDefault().getCountry(), info.getCountry3());
        // Preferences were cleared above, so no launch has been counted.
        assertEquals(0, info.getLaunchCount());
    }
}
