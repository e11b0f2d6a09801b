package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ex.wtdr.vivo.R;

import java.io.File;

/**
 * The update prompt: holds the update's facts once they are known and opens the prompt over an activity.
 * Mode 0: no prompt; mode 1: the update is required (install or leave the app); mode 2: it may be skipped.
 */
public class UpdateDialog {

    public static class Info {
        private final String mode;
        private final String description;

        public Info(String mode, String description) {
            this.mode = mode;
            this.description = description;
        }

        public String getMode() {
            return mode;
        }

        public String getDescription() {
            return description;
        }
    }

    public Info info;

    public static Info getInfo(UpdateDialog dialog) {
        return dialog.info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    // shows the prompt now if the update's facts are known, otherwise tries again every two seconds
    public void show(Activity activity, StringDecoder task) {
        new UpdateButtonHandler(this, info != null, activity, task).run();
    }

    // opens the downloaded package with the system's installer
    public static void install(Activity activity, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".files", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.w("UpdateDialog", "cannot install " + file, e);
        }
    }

    // the prompt in the app's own layout for it, when the app has one
    public static void showIcon(UpdateDialog dialog, Activity activity, int layoutId, StringDecoder task, int mode) {
        final Dialog prompt = new Dialog(activity, R.style.ym3);
        prompt.requestWindowFeature(1);
        prompt.setCancelable(mode == 2);
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        TextView description = view.findViewById(R.id.tv_desc);
        if (description != null) {
            description.setText(getInfo(dialog).getDescription());
        }
        prompt.setContentView(view);
        prompt.show();
    }
}
