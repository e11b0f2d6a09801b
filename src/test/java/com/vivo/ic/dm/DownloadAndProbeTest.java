/*
 * Tests the download manager's cache trimming and cleaning, the replacement of an earlier file
 * when the same name is downloaded again from a local HTTP server, the network probe and config
 * lookup, and the background thread helpers. Download records live in the DownloadManager
 * singleton, which each test initialises with the app. Downloads run on ThreadManager's pool, so
 * the tests poll a status or the pool before they check results.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.ic.dm.config.NetworkProbe;
import com.vivo.ic.dm.thread.BackgroundHandler;
import com.vivo.ic.dm.thread.ThreadManager;
import com.vivo.mobilead.cache.DownloadCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DownloadAndProbeTest {

    @Test
    public void downloadCacheKeepsTheFiveNewestRecentDownloads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadManager manager = DownloadManager.getInstance();
        manager.init(context);
        // Stays -1 until the first download's id is seen; the later assertions take the ids as
        // consecutive from it.
        long first = -1;
        for (int i = 0; i < 7; i++) {
            ContentValues values = new ContentValues();
            values.put(Downloads.Column.TITLE, "app" + i);
            // These addresses have no scheme or host, so no download can reach a server.
            values.put(Downloads.Column.URI, "no-server/app" + i + ".apk");
            // The file name hint is encoded by DownloadCache, which later finds app6 again by its
            // title.
            values.put(Downloads.Column.FILE_NAME_HINT, DownloadCache.encodeFileName("app" + i));
            long id = manager.start(values);
            if (first < 0) {
                first = id;
            }
        }
        // Trimming keeps the five newest of seven downloads: first and first+1 go, leaving first+2
        // as the oldest and app6 as first+6.
        DownloadCache.trimCache();
        assertEquals(5, manager.queryDownloads(null, null, null).size());
        assertEquals(first + 2, manager.queryDownloads(null, null, null).get(0).getId());
        assertEquals(first + 6, DownloadCache.findDownloadId("app6", "app6"));

        // one idle for more than 48 hours is dropped too (once its thread has ended)
        DownloadInfo oldest = manager.queryDownloads(null, null, null).get(0);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadManager.getInstance().getExecutor();
        // Waits until the oldest record has left the downloading states and no pool thread is
        // active.
        while (Downloads.Impl.isDownloading(oldest.getStatus()) || pool.getActiveCount() > 0) {
            Thread.sleep(10);
        }
        // Moves its last change back 49 hours (176,400,000 ms), just past the 48-hour limit;
        // cleanCache then drops it, leaving four with first+3 as the oldest.
        oldest.lastMod -= 49 * 3600 * 1000L;
        DownloadCache.cleanCache();
        assertEquals(4, manager.queryDownloads(null, null, null).size());
        assertEquals(first + 3, manager.queryDownloads(null, null, null).get(0).getId());

        // a download without an address does not start
        assertEquals(-1, manager.start(new ContentValues()));
        // A cache path is placed under the app's cache directory.
        assertTrue(DownloadCache.getCachePath(context, "https://cdn/app.apk").startsWith(context.getCacheDir().getPath()));
    }

    @Test
    public void aNewDownloadReplacesAnEarlierFileOfTheSameName() throws Exception {
        DownloadManager manager = DownloadManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // a server that serves ranges, as file servers do: a range past the end is refused
        final AtomicReference<byte[]> body = new AtomicReference<byte[]>("an earlier, longer app".getBytes("UTF-8"));
        // Port 0 lets the system pick a free loopback port; the URI reads the port back from the
        // server.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] data = body.get();
                String range = exchange.getRequestHeaders().getFirst("Range");
                // Keeps only the digits of the Range header, so "bytes=22-" gives 22; with no
                // header, the whole body is served from 0.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                if (from >= data.length) {
                    // 416 with a length of -1 sends headers and no body.
                    exchange.sendResponseHeaders(416, -1);
                } else {
                    // 200 for the whole body, 206 for a range, each with the exact number of bytes
                    // written.
                    exchange.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
                    OutputStream out = exchange.getResponseBody();
                    out.write(data, from, data.length - from);
                    out.close();
                }
                exchange.close();
            }
        });
        server.start();
        try {
            ContentValues values = new ContentValues();
            values.put(Downloads.Column.TITLE, "same");
            values.put(Downloads.Column.URI, "http://" + server.getAddress().getHostString() + ":"
                    + server.getAddress().getPort() + "/same.apk");
            values.put(Downloads.Column.FILE_NAME_HINT, "same.apk");
            // The first download writes the 22-byte body. Resuming from those 22 bytes against the
            // 7-byte body would be refused with 416, so the test passes only when the second
            // download fetches "new app" whole and overwrites the file.
            downloadAndWait(manager, values);
            body.set("new app".getBytes("UTF-8"));
            DownloadInfo info = downloadAndWait(manager, values);
            assertEquals(Downloads.Impl.STATUS_SUCCESS, info.getStatus());
            assertEquals("new app", new String(Files.readAllBytes(new File(info.fileName).toPath()), "UTF-8"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Starts a download, picks its record out of all the queried downloads, then polls up to 500
     * times 10 ms (5 s) while it is downloading. The id must be among the queried records, and the
     * record is returned even if it is still running.
     */
    private static DownloadInfo downloadAndWait(DownloadManager manager, ContentValues values) throws Exception {
        long id = manager.start(values);
        DownloadInfo info = null;
        for (DownloadInfo each : manager.queryDownloads(null, null, null)) {
            if (each.getId() == id) {
                info = each;
            }
        }
        for (int i = 0; i < 500 && Downloads.Impl.isDownloading(info.getStatus()); i++) {
            Thread.sleep(10);
        }
        return info;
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
        // The config file is passed by path.
        assertEquals("def", ConfigManager.getInstance().getString("probe", "def", file.getPath()));

        final CountDownLatch ran = new CountDownLatch(1);
        // post2 runs the task on another thread; the latch lets the test wait up to 5 s for it.
        ThreadManager.getInstance().post2(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        }, "probe-test");
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    // Posted with a delay from the background thread itself, a task waits its turn instead of running inside the post.
    @Test
    public void aDelayedPostFromTheBackgroundThreadIsQueued() throws Exception {
        // Synchronized because both the background thread and the test thread use it.
        final List<String> order = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch posted = new CountDownLatch(1);
        BackgroundHandler.postDefault(new Runnable() {
            @Override
            public void run() {
                BackgroundHandler.postDelayedWithPriority(new Runnable() {
                    @Override
                    public void run() {
                        order.add("delayed");
                    }
                }, 1000, Thread.NORM_PRIORITY);
                // Had the delayed task run inside postDelayedWithPriority, "delayed" would come
                // before "posted" in the list.
                order.add("posted");
                posted.countDown();
            }
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("posted"), order);
    }
}
