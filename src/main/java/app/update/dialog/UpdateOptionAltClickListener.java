/*
 * A tap on the install button either installs at once or downloads first: a path string in the
 * button's tag means the package is already on the device. Otherwise the button is disabled while
 * the download runs, and each percent moves the bar and, when there is a title, its text. On
 * success the tag gets the file's path, so the next tap skips the download; the path is also
 * remembered for this mode's prompt, and then install runs. A failure only re-enables the button
 * for another try.
 */
package app.update.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

/**
 * The install button: installs a package already on the device, otherwise downloads it with its progress shown
 * and then installs it.
 */
public class UpdateOptionAltClickListener implements View.OnClickListener {
    public final UpdateButtonHandler handler;
    public final TextView button;
    public final TextView title;
    public final ProgressBar progressBar;
    public final int mode;

    public UpdateOptionAltClickListener(UpdateButtonHandler handler, TextView button, TextView title, ProgressBar progressBar, int mode) {
        this.handler = handler;
        this.button = button;
        this.title = title;
        this.progressBar = progressBar;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        Object path = button.getTag();
        if (path != null) {
            install(new File((String) path));
            return;
        }
        button.setEnabled(false);
        handler.decoder.download(handler.activity, new StringDecoder.Listener() {
            @Override
            public void onProgress(int percent) {
                progressBar.setProgress(percent);
                if (title != null) {
                    title.setText(percent + "%");
                }
            }

            @Override
            public void onDone(File file) {
                progressBar.setProgress(100);
                button.setTag(file.getPath());
                button.setEnabled(true);
                handler.decoder.remember(mode, file);
                install(file);
            }

            @Override
            public void onFailed() {
                button.setEnabled(true);
            }
        });
    }

    /**
     * The skippable prompt's listener overrides this to also close its dialog.
     */
    public void install(File file) {
        UpdateDialog.install(handler.activity, file);
    }
}
