package com.vivo.unionsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.unionsdk.config.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: the game's own would fill the app holder for the tests that follow.
@Config(application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class DeviceIdCacheTest {

    @After
    public void forgetIds() {
        DeviceIdUtils.setMiitIds(null);
    }

    // The OAID library offers no ids on this device; the service app is absent, so no IMEI-based OAID either.
    @Test
    public void hasNoIdsWhereTheDeviceOffersNone() {
        Application app = RuntimeEnvironment.getApplication();
        final boolean[] called = new boolean[1];
        DeviceIdUtils.requestMiitIds(app, new MiitHelper.IdsCallback() {
            @Override
            public void OnIdsAvalid(MiitHelper.MiitIdResult result) {
                called[0] = true;
                assertNull(result);
            }
        });
        assertTrue(called[0]);
        assertNull(DeviceIdCache.initMiitIds(app));
        assertEquals("", DeviceIdCache.getOaid(app));
    }

    // Known ids are returned and cached; their keys are hidden, so all three land under "" and the last stays.
    @Test
    public void cachesTheIdsItGot() {
        Application app = RuntimeEnvironment.getApplication();
        MiitHelper.MiitIdResult ids = new MiitHelper.MiitIdResult("oaid-1", "vaid-1", "aaid-1");
        DeviceIdUtils.setMiitIds(ids);

        assertSame(ids, DeviceIdCache.initMiitIds(app));
        assertEquals("aaid-1", new PreferenceStore(app).getString("", null));
    }
}
