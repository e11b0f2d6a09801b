package app.update.dialog;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;
import app.util.crypto.TextDecoder;
import app.worker.pool.core.executor.ThreadPools;
import app.worker.pool.core.pelrevo.AdManager;

/**
 * The download of the update's package: its address, whether the package is already on the device,
 * and whether an earlier try failed.
 */
public class StringDecoder {

    public interface Listener {
        void onProgress(int percent);

        void onDone(File file);

        void onFailed();
    }

    private final String source;
    private boolean cached;
    private int failures;

    public StringDecoder(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isRetryable() {
        return failures > 0;
    }

    // keeps where the package lies, under the name the prompt of this mode reads it by
    public void remember(int mode, File file) {
        PrefsHelper.init(AppContextHolder.getInstance().getContext());
        PrefsHelper.putString(mode == 1 ? TextDecoder.decode(new byte[0], 211) : TextDecoder.decode(new byte[0], 51),
                source, file.getPath());
    }

    // downloads the package into the files dir on a worker thread; the listener hears on the main thread
    public void download(Context context, final Listener listener) {
        String name = Uri.parse(source).getLastPathSegment();
        final File file = new File(context.getFilesDir(), name == null ? "update.apk" : name);
        ThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new java.net.URL(source).openConnection();
                    long length = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            final int percent = length > 0 ? (int) (done * 100 / length) : 0;
                            AdManager.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(percent);
                                }
                            });
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                    cached = true;
                    AdManager.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDone(file);
                        }
                    });
                } catch (Exception e) {
                    Log.w("UpdateDownload", "download failed: " + source, e);
                    failures++;
                    file.delete();
                    AdManager.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed();
                        }
                    });
                }
            }
        });
    }
}
