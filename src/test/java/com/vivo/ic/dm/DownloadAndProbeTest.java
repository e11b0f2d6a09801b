package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.ic.dm.config.NetworkProbe;
import com.vivo.ic.dm.thread.ThreadManager;
import com.vivo.mobilead.cache.DownloadCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadAndProbeTest {

    @Test
    public void downloadCacheKeepsTheFiveNewestRecentDownloads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadManager manager = DownloadManager.getInstance();
        manager.init(context);
        long first = -1;
        for (int i = 0; i < 7; i++) {
            ContentValues values = new ContentValues();
            values.put(Downloads.Column.TITLE, "app" + i);
            values.put(Downloads.Column.URI, "no-server/app" + i + ".apk");
            values.put(Downloads.Column.FILE_NAME_HINT, DownloadCache.encodeFileName("app" + i));
            long id = manager.start(values);
            if (first < 0) {
                first = id;
            }
        }
        DownloadCache.trimCache();
        assertEquals(5, manager.queryDownloads(null, null, null).size());
        assertEquals(first + 2, manager.queryDownloads(null, null, null).get(0).getId());
        assertEquals(first + 6, DownloadCache.findDownloadId("app6", "app6"));

        // one idle for more than 48 hours is dropped too (once its thread has ended)
        DownloadInfo oldest = manager.queryDownloads(null, null, null).get(0);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadManager.getInstance().getExecutor();
        while (Downloads.Impl.isDownloading(oldest.getStatus()) || pool.getActiveCount() > 0) {
            Thread.sleep(10);
        }
        oldest.lastMod -= 49 * 3600 * 1000L;
        DownloadCache.cleanCache();
        assertEquals(4, manager.queryDownloads(null, null, null).size());
        assertEquals(first + 3, manager.queryDownloads(null, null, null).get(0).getId());

        // a download without an address does not start
        assertEquals(-1, manager.start(new ContentValues()));
        assertTrue(DownloadCache.getCachePath(context, "https://cdn/app.apk").startsWith(context.getCacheDir().getPath()));
    }

    @Test
    public void probeAndConfigTakeTheirHiddenPaths() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadManager.getInstance().init(context);
        ConfigManager.getInstance().init(context);
        // no probe address is configured: the probe fails, on its own thread
        assertFalse(NetworkProbe.getInstance().probeAndWait(context));

        // the config file's charset is hidden: its values can't be read, the default stands
        File file = new File(context.getFilesDir(), "config");
        FileOutputStream out = new FileOutputStream(file);
        out.write("{\"\":[{\"\":\"probe\"}]}".getBytes());
        out.close();
        assertEquals("def", ConfigManager.getInstance().getString("probe", "def", file.getPath()));

        final CountDownLatch ran = new CountDownLatch(1);
        ThreadManager.getInstance().post2(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        }, "probe-test");
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
