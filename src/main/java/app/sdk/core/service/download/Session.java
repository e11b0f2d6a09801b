/*
 * Turns a share request into a downloaded file. startDownload names the target from the URL and
 * time stamp, shows a notification, and calls fetch. fetch streams the URL into the file on a
 * ThreadPools worker and posts progress, completion or failure back through AdManager. Those posts
 * update, finish or cancel the notification, each identified by the URL. One Session is cached,
 * and it is replaced when a different application context is passed.
 */
package app.sdk.core.service.download;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import app.notify.NotificationHelper;
import app.worker.pool.core.executor.ThreadPools;
import app.worker.pool.core.pelrevo.AdManager;

/**
 * Downloads a file into the app's files dir on a worker thread and shows its progress in a notification.
 */
public class Session {
    private static final String TAG = "Session";
    private static Session instance;

    private final Context context;

    /**
     * The type is passed to the notification, and the time stamp prefixes the file name.
     */
    public static class ShareParams {
        public final String url;
        public String type;
        public String timestamp;

        public ShareParams(String url) {
            this.url = url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }

    private Session(Context context) {
        // Only the application context is kept, so no activity passed in is retained.
        this.context = context.getApplicationContext();
    }

    public static synchronized Session instance(Context context) {
        // synchronized stops two threads from building separate instances at once.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Session(context);
        }
        return instance;
    }

    public void startDownload(final ShareParams params) {
        final NotificationHelper notifications = NotificationHelper.getInstance(context);
        final String name = fileName(params);
        // Shown before fetch is called; the progress, finish and cancel calls below all name it by
        // params.url.
        notifications.showNotification(name, params.type, params.url, 0, 1);
        fetch(params.url, new File(context.getFilesDir(), name), new Progress() {
            @Override
            public void onProgress(int percent) {
                notifications.updateProgress(percent, params.url);
            }

            @Override
            public void onDone(File file) {
                notifications.finishDownload(file, params.url);
            }

            @Override
            public void onFailed() {
                notifications.cancelNotification(params.url);
            }
        });
    }

    // What a copy of a URL into a file tells, on the main thread.
    public interface Progress {
        void onProgress(int percent);

        void onDone(File file);

        void onFailed();
    }

    // Copies the URL into the file on a worker thread; a failed copy leaves no file.
    public static void fetch(final String url, final File file, final Progress progress) {
        ThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new java.net.URL(url).openConnection();
                    // -1 when the server gives no length; every percent is then 0.
                    long length = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out;
                    // If the file cannot be opened, the input is closed here, because the finally
                    // below is not yet in effect.
                    try {
                        out = new FileOutputStream(file);
                    } catch (Exception e) {
                        in.close();
                        throw e;
                    }
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Example: 4096 of 8192 bytes gives 50. A post happens only when the
                            // percent changes, not for every 8 KB chunk.
                            final int percent = length > 0 ? (int) (done * 100 / length) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                // percent is a fresh final each pass, so each posted Runnable
                                // keeps its own chunk's value.
                                AdManager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.onProgress(percent);
                                    }
                                });
                            }
                        }
                    } finally {
                        // Both streams are closed whether the copy finishes or throws; a throw
                        // then reaches the catch below.
                        in.close();
                        out.close();
                    }
                    // Posted only after both streams are closed, so onDone sees the finished file.
                    AdManager.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onDone(file);
                        }
                    });
                } catch (Exception e) {
                    Log.w(TAG, "download failed: " + url, e);
                    // Any failure, from opening the URL through writing, ends here; the partial
                    // file is removed and onFailed cancels the notification.
                    file.delete();
                    AdManager.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onFailed();
                        }
                    });
                }
            }
        });
    }

    // the URL's last path segment, made unique by the request's time stamp
    private static String fileName(ShareParams params) {
        // The last path segment ignores any query; a path ending in /files/game.apk gives
        // game.apk.
        String last = Uri.parse(params.url).getLastPathSegment();
        if (last == null || last.length() == 0) {
            last = "download";
        }
        // With time stamp 123 the name becomes 123_game.apk; with no time stamp it is _game.apk.
        return (params.timestamp == null ? "" : params.timestamp) + "_" + last;
    }
}
