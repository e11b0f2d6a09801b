package app.deviceid;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.Base64;

import com.device.DeviceInfo;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;

// A plain Application: these tests start no part of the program but the one they test
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceIdManagerTest {

    // Every hidden key is the same (""): start with empty preferences
    @Before
    public void clearPrefs() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        PrefsHelper.init(RuntimeEnvironment.getApplication());
        PrefsHelper.prefs.edit().clear().commit();
    }

    @Test
    public void idComesFromTheReferrerElseFromTheDevice() {
        DeviceIdManager fromReferrer = new DeviceIdManager();
        fromReferrer.updateId("referrer");
        assertEquals(UUID.nameUUIDFromBytes("referrer".getBytes()).toString(), fromReferrer.uuid);

        Robolectric.buildActivity(Activity.class).setup();
        DeviceIdManager manager = new DeviceIdManager();
        // The first update without a referrer waits for one
        manager.updateId("");
        assertEquals("", manager.getDeviceId());
        // The next builds the id from the device: with no serial, the id kept for this install
        manager.updateId("");
        String id = DeviceInfo.getOrCreateId();
        assertEquals(UUID.nameUUIDFromBytes(id.getBytes()).toString(), manager.uuid);
        assertEquals(Base64.encodeToString(id.getBytes(), Base64.NO_WRAP), manager.getDeviceId());
    }
}
