/*
 * Runs HTTP downloads into a downloads folder in the app's files directory, keeping each
 * DownloadInfo in a map under a rising id. start() records a download and queues a ThreadManager
 * task that moves it from pending to running and copies the response into its file; pause() and
 * cancel() stop that copy only by changing the status. resume() sets it to pending and queues a
 * new task. init() must run first, or start() returns -1.
 */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads files over HTTP into the app's download folder, one worker per running download.
 * A paused download resumes from its last byte where the server allows ranges.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final DownloadManager INSTANCE = new DownloadManager();

    /**
     * Sorted by id, so values() walks downloads in start order; callers on any thread can look
     * entries up without the manager lock.
     */
    private final Map<Long, DownloadInfo> downloads = new ConcurrentSkipListMap<Long, DownloadInfo>();
    private final AtomicLong nextId = new AtomicLong(1);
    private volatile File dir;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (dir == null) {
            dir = new File(context.getApplicationContext().getFilesDir(), "downloads");
        }
    }

    public boolean isInit() {
        return dir != null;
    }

    // starts a download of the values' uri; returns its id, or -1 when it can't start
    public long start(ContentValues values) {
        String uri = values.getAsString(Downloads.Column.URI);
        if (!isInit() || TextUtils.isEmpty(uri)) {
            return -1;
        }
        String hint = values.getAsString(Downloads.Column.FILE_NAME_HINT);
        long id = nextId.getAndIncrement();
        // Only the last path part of the hint is kept: hint a/b/app.apk gives app.apk; with no
        // hint, id 7 gives a file named 7.
        String name = TextUtils.isEmpty(hint) ? String.valueOf(id) : new File(hint).getName();
        DownloadInfo info = new DownloadInfo(id, values.getAsString(Downloads.Column.TITLE), uri, hint,
                new File(dir, name).getAbsolutePath());
        downloads.put(id, info);
        run(info);
        return id;
    }

    public void pause(long id) {
        DownloadInfo info = downloads.get(id);
        // The status is checked and set under the lock download() uses to go from pending to
        // running, so pausing a pending download makes its task quit before it connects.
        synchronized (this) {
            if (info != null && Downloads.Impl.isDownloading(info.status)) {
                info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
            }
        }
    }

    public void resume(long id) {
        DownloadInfo info = downloads.get(id);
        synchronized (this) {
            // Only paused downloads and failed ones (400 to 599) restart; running, pending and
            // finished ones are left alone.
            if (info != null && (Downloads.Impl.isStatusPause(info.status) || Downloads.Impl.isStatusError(info.status))) {
                info.status = Downloads.Impl.STATUS_PENDING;
                run(info);
            }
        }
    }

    public void cancel(long id) {
        // Removing first hides the download from later calls; the status change ends a running
        // copy at its next buffer, then the partial file is deleted.
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            synchronized (this) {
                info.status = Downloads.Impl.STATUS_PAUSED_BY_APP;
            }
            new File(info.fileName).delete();
        }
    }

    // the downloads, oldest first; with titles, only those with one of the titles
    public List<DownloadInfo> queryDownloads(String selection, String[] titles, String order) {
        List<DownloadInfo> result = new ArrayList<DownloadInfo>();
        List<String> wanted = titles == null ? null : Arrays.asList(titles);
        for (DownloadInfo info : downloads.values()) {
            if (wanted == null || wanted.contains(info.title)) {
                result.add(info);
            }
        }
        return result;
    }

    private void run(final DownloadInfo info) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Locking on the DownloadInfo makes a resumed download's task wait until the
                // earlier task has left download() and closed its file.
                synchronized (info) {
                    download(info);
                }
            }
        });
    }

    private void download(DownloadInfo info) {
        synchronized (this) {
            // Only pending goes on, so a download paused or cancelled before its task ran ends
            // here.
            if (info.status != Downloads.Impl.STATUS_PENDING) {
                return;
            }
            info.status = Downloads.Impl.STATUS_RUNNING;
        }
        File file = new File(info.fileName);
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) ConnectionFactory.getInstance().open(new URL(info.uri), null, 0);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // The resume point is the file's length, so it matches what is on disk: 300 bytes
            // saved sends Range bytes=300-.
            long offset = info.currentBytes > 0 && file.exists() ? file.length() : 0;
            if (offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = conn.getResponseCode();
            // 206 means the range was honoured and the file is appended to; 200 means the whole
            // body came, so counting restarts at 0 and the file is overwritten. Any other code
            // fails the download.
            boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !partial) {
                throw new IOException("HTTP " + code);
            }
            long length = conn.getContentLength();
            info.currentBytes = partial ? offset : 0;
            // The content length counts only this response's body, so the offset is added: 300
            // saved plus 700 sent gives 1000; an unknown length stays -1.
            info.totalBytes = length < 0 ? -1 : length + info.currentBytes;
            file.getParentFile().mkdirs();
            in = conn.getInputStream();
            out = new FileOutputStream(file, partial);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // The status is read before each write, so a pause or cancel stops the copy within
                // one buffer, and the finally block still closes everything.
                if (info.status != Downloads.Impl.STATUS_RUNNING) {
                    return;
                }
                out.write(buffer, 0, n);
                info.currentBytes += n;
                info.lastMod = System.currentTimeMillis();
            }
            info.status = Downloads.Impl.STATUS_SUCCESS;
        } catch (IOException e) {
            VLog.i(TAG, "download " + info.id + " failed: " + e);
            // Every IOException, a bad HTTP code included, sets 495, which isStatusError counts,
            // so resume() can retry it.
            info.status = Downloads.Impl.STATUS_HTTP_DATA_ERROR;
        } finally {
            info.lastMod = System.currentTimeMillis();
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
