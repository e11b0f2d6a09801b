/*
 * Tests MultiLevelCache in two ways. First, CachedRequest.parse is given a zipped body, to check
 * that the body is measured even when it is refused. Second, material is stored with putFirst and
 * read back, then LoadManager.load is run for one cached key and one uncached key. Both tests call
 * init on the singleton with the Robolectric application before using it.
 */
package com.vivo.mobilead.cache2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.request.CachedRequest;
import com.vivo.mobilead.request.ResponseData;
import com.vivo.mobilead.util.preload.LoadManager;
import com.vivo.mobilead.util.resource.preload.callback.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MultiLevelCacheTest {
    /**
     * Eight bytes of material, compared byte for byte after storage.
     */
    private final byte[] data = "material".getBytes();

    /**
     * Builds a one-entry archive in memory; close must come before toByteArray so that the
     * archive's trailing directory is written.
     */
    private static byte[] zip(String name, byte[] content) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content);
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    @Test
    public void downloadedBodyIsMeasuredAndOfferedToTheCache() throws Exception {
        MultiLevelCache cache = MultiLevelCache.getInstance();
        cache.init(RuntimeEnvironment.getApplication());
        byte[] body = zip("page/index.html", data);
        CachedRequest.Response2 rsp = new CachedRequest("https://cdn/page.zip", null)
                .parse(new ResponseData(new ByteArrayInputStream(body), new HashMap<String, String>()));

        // the unpacking charset is hidden (""), so the zip is refused
        assertFalse(rsp.success);
        // contentLength equals the whole body length even though the unpacking failed.
        assertEquals(body.length, rsp.contentLength);
    }

    @Test
    public void storedMaterialIsReadBackAndServedByTheLoader() throws Exception {
        MultiLevelCache cache = MultiLevelCache.getInstance();
        cache.init(RuntimeEnvironment.getApplication());
        assertTrue(cache.putFirst("https://cdn/a.mp4", new ByteArrayInputStream(data)));
        assertTrue(cache.containsFirst("https://cdn/a.mp4"));
        assertArrayEquals(data, cache.getBytes("https://cdn/a.mp4"));
        // The file on disk holds exactly the 8 stored bytes.
        assertEquals(data.length, cache.getFile("https://cdn/a.mp4").length());

        final File[] file = {null};
        final VivoAdError[] error = {null};
        // Count 2, one for each load call below; each call ends in either onFileLoaded or onError.
        final CountDownLatch done = new CountDownLatch(2);
        LoadCallback callback = new LoadCallback() {
            @Override
            public void onBitmapLoaded(String key, Bitmap bitmap) {
                fail("the hidden suffix makes every key a file");
            }

            @Override
            public void onFileLoaded(String key, byte[] bytes, File f) {
                file[0] = f;
                done.countDown();
            }

            @Override
            public void onError(VivoAdError e) {
                error[0] = e;
                done.countDown();
            }
        };
        LoadManager.getInstance().load("https://cdn/a.mp4", callback);
        LoadManager.getInstance().load("not-cached", callback);
        // Waits at most 100 rounds of 50 ms, about 5 seconds, and idles the main looper in each
        // round so that any callback posted there can run.
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            done.await(50, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
        }
        // The file comes from the cached key and the error from "not-cached", so each load is
        // answered once.
        assertEquals(data.length, file[0].length());
        assertEquals(40214, error[0].getCode());
    }
}
