/*
 * Tests the start of the ad SDK through VivoAdManager and AdInitializer, building on AdTest.
 * Before each test a shared storage folder is added. After each test the page cache's static state
 * is reset through reflection, so that later tests can start it with their own limits. Init
 * callbacks are only delivered once the main looper is idled, which is why each test idles it
 * before reading the answers.
 */
package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.cache3.CacheManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import ads.AdTest;
import app.ads.init.AdInitializer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest extends AdTest {

    @Before
    public void sharedStorage() {
        // as on a device, there is a shared storage folder (the ad cache's all-files check reads it)
        ShadowEnvironment.addExternalDir("external");
    }

    @After
    public void releaseTheCache() throws Exception {
        // the page cache starts once per process; the tests of the cache start it with their own limits
        for (String name : new String[]{"sInitialized", "sCache"}) {
            // Reads private static fields by name; if either field is renamed, this throws
            // NoSuchFieldException and every test in the class fails in teardown.
            Field field = CacheManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // sCache goes back to null and sInitialized to FALSE.
            field.set(null, name.equals("sCache") ? null : Boolean.FALSE);
        }
    }

    @Test
    public void startsOnceWithAMediaIdAndAnswersOnTheMainThread() {
        final List<String> answers = new ArrayList<String>();
        VInitCallback callback = new VInitCallback() {
            @Override
            public void suceess() {
                answers.add("started");
            }

            @Override
            public void failed(VivoAdError error) {
                answers.add("failed " + error.getCode());
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        VivoAdManager manager = new VivoAdManager();
        // A null context and a missing media id are each refused with 402131; only the third call
        // has both.
        manager.init(null, new VAdConfig.Builder().setMediaId("m1").build(), callback);
        manager.init(app, new VAdConfig.Builder().build(), callback);
        manager.init(app, new VAdConfig.Builder().setMediaId("m1").build(), callback);
        // No answer arrives before the main looper runs, so init posts its callbacks there.
        assertEquals(0, answers.size());
        shadowOf(Looper.getMainLooper()).idle();
        // A second valid init after a successful start is answered with 402133.
        manager.init(app, new VAdConfig.Builder().setMediaId("m1").build(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed 402131", "failed 402131", "started", "failed 402133"), answers);
        // Starting the SDK also initialises the download manager.
        assertTrue(DownloadManager.getInstance().isInit());
    }

    @Test
    public void initializerStartsTheSdkAndCallsBack() {
        final List<String> answers = new ArrayList<String>();
        AdInitializer initializer = new AdInitializer();
        initializer.setInitCallback(new AdInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                answers.add("ready");
            }
        });
        // With an empty media id the start does not succeed and the callback is not called;
        // answers stays empty until the second init.
        initializer.init(RuntimeEnvironment.getApplication(), "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(initializer.isInitSuccess());
        initializer.init(RuntimeEnvironment.getApplication(), "media1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(initializer.isInitSuccess());
        assertEquals(Arrays.asList("ready"), answers);
        // After a successful start, getInitTime is above 0.
        assertTrue(initializer.getInitTime() > 0);
    }
}
