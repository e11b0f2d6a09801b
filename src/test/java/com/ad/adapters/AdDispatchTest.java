package com.ad.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.mobilead.cache3.CacheManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import CyreTra.ad.plugin.base.AdPlugin;
import ads.AdEvents;
import app.ad.core.model.AdRequest;
import app.ad.impl.core.AdManager;
import app.ads.init.AdInitializer;
import com.ex.wtdr.vivo.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AdDispatchTest {

    @Before
    public void sharedStorage() {
        // as on a device, there is a shared storage folder (the ad cache's all-files check reads it)
        ShadowEnvironment.addExternalDir("external");
    }

    @After
    public void unstartedSdk() throws Exception {
        // the ad SDK starts once per process; the other ad tests find it unstarted, the cache tests start the cache
        set(AdInitializer.class, "instance", null);
        set(CacheManager.class, "sInitialized", Boolean.FALSE);
        set(CacheManager.class, "sCache", null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void holdsRequestsUntilTheSdkStartedThenRoutesSplashesToTheirAgents() {
        Robolectric.buildActivity(GameActivity.class).setup();
        // the Application registered the vivo adapter, the game activity started it
        AdPlugin adapter = AdManager.getInstance().getAdapters().iterator().next();
        AdEvents events = AdEvents.listen("", -1);
        adapter.loadAD(new AdRequest(8, AdEvents.params("")));
        adapter.openSplash("", "media1", "", "");
        assertEquals(0, events.events.size());

        // once started, the held splash goes to the splash agent: the hidden position id gets no ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(AdInitializer.getInstance().isInitSuccess());
        assertEquals(Arrays.asList("end"), events.events);

        // a splash of another type goes to the native express agent
        adapter.openSplash("", "media1", "", "express");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("end", "end", "error "), events.events);

        // a splash request opened once started goes straight to the splash agent
        ((SdkAdapter) adapter).openSplash(new AdRequest(9, AdEvents.params("")), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("end", "end", "error ", "end"), events.events);
    }
}
