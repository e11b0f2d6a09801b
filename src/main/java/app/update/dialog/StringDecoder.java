package app.update.dialog;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.pelrevo.PrefsHelper;
import app.sdk.common.context.holder.AppContextHolder;
import app.sdk.core.service.download.Session;
import app.util.crypto.TextDecoder;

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
        Session.fetch(source, file, new Session.Progress() {
            @Override
            public void onProgress(int percent) {
                listener.onProgress(percent);
            }

            @Override
            public void onDone(File file) {
                cached = true;
                listener.onDone(file);
            }

            @Override
            public void onFailed() {
                failures++;
                listener.onFailed();
            }
        });
    }
}
