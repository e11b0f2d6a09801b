/*
 * Shows a non-cancelable update prompt on the given activity once the owning UpdateDialog is
 * ready, and schedules a retry when it is not. The work depends on the mode in the dialog's info.
 * Mode 0 only turns PromoView verbose, and a positive resource identifier passes the work to
 * UpdateDialog.showIcon. Modes 1 and 2 inflate a custom layout, set the decoder's cached flag and
 * the button labels, and give the buttons listeners that share this handler and its widgets. An
 * event carrying the mode is tracked just before the dialog is shown.
 */
package app.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmetec.EventTracker;
import com.ex.wtdr.vivo.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.pelrevo.AdManager;
import app.pelrevo.CacheStore;
import app.ui.promo.PromoView;
import app.update.dialog.UiConfig;
import app.util.crypto.StringDecoder2;
import app.util.crypto.TextDecoder;

/**
 * All state comes from the constructor and is final, so each run of one instance sees the same
 * ready flag, activity and decoder.
 */
public class UpdateButtonHandler implements Runnable {

    public final UpdateDialog this$0;
    public final boolean ready;
    public final Activity activity;
    public final StringDecoder decoder;

    public UpdateButtonHandler(UpdateDialog updateDialog, boolean z, Activity activity, StringDecoder decoder) {
        this.this$0 = updateDialog;
        this.ready = z;
        this.activity = activity;
        this.decoder = decoder;
    }

    @Override
    public void run() {
        if (this.ready) {
            // Missing info or a missing mode ends the run silently, with no retry scheduled,
            // unlike the not-ready branch below.
            if (UpdateDialog.getInfo(this.this$0) == null || UpdateDialog.getInfo(this.this$0).getMode() == null) {
                return;
            }
            // The mode is stored as a string, so a non-numeric value makes parseInt throw
            // NumberFormatException out of run.
            int mode = Integer.parseInt(UpdateDialog.getInfo(this.this$0).getMode());
            if (mode == 0) {
                PromoView.getInstance().setVerbose(true);
                return;
            }
            Resources resources = this.activity.getResources();
            String packageName = this.activity.getPackageName();
            // getIdentifier returns 0 when no matching resource exists in this package, so only a
            // positive result skips the custom layout.
            int identifier = resources.getIdentifier(StringDecoder2.decode(new byte[0], 145), StringDecoder2.decode(new byte[0], 231), packageName);
            if (identifier > 0) {
                UpdateDialog.showIcon(this.this$0, this.activity, identifier, this.decoder, mode);
                return;
            }

            View inflate = LayoutInflater.from(this.activity).inflate(R.layout.o94, null);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.oc);
            TextView titleView = (TextView) inflate.findViewById(R.id.tv_tittle);
            TextView descView = (TextView) inflate.findViewById(R.id.tv_desc);
            TextView leftButton = (TextView) inflate.findViewById(R.id.tv_left_btn);
            TextView rightButton = (TextView) inflate.findViewById(R.id.tv_right_btn);
            ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.tv_bar);
            Dialog dialog = new Dialog(this.activity, R.style.ym3);
            // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView
            // is called.
            dialog.requestWindowFeature(1);
            // The back key cannot close the dialog, so only the button listeners can end it.
            dialog.setCancelable(false);
            // For example, if the converted width is 600 px on a 540 px wide screen, the width
            // becomes 540 * 9 / 10 = 486 px; the height always wraps the content.
            int dpToPx = UiConfig.dpToPx(this.activity, 300.0f);
            if (dialog.getWindow() != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                // Narrow screens: use 90% of the screen width instead
                if (dpToPx > screenWidth)
                    dpToPx = (screenWidth * 9) / 10;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            dialog.setContentView(inflate, layoutParams);
            imageView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
            titleView.setText(StringDecoder2.decode(new byte[0], 61));
            descView.setMovementMethod(ScrollingMovementMethod.getInstance());
            descView.setText(UpdateDialog.getInfo(this.this$0).getDescription());
            if (mode == 1) {
                String decodedString = this.decoder.getSource();
                String resolvePath = CacheStore.resolvePath(TextDecoder.decode(new byte[0], 211), decodedString, "");
                // An empty path or a missing file counts as not present. When the file exists, the
                // decoder is marked cached, the bar shows 100, and the path is kept as the
                // button's tag.
                if (!TextUtils.isEmpty(resolvePath) && new File(resolvePath).exists()) {
                    this.decoder.setCached(true);
                    leftButton.setText(StringDecoder2.decode(new byte[0], 156));
                    leftButton.setTag(resolvePath);
                    progressBar.setProgress(100);
                } else {
                    // Only the left label depends on isRetryable; cached is cleared in both
                    // branches.
                    if (this.decoder.isRetryable()) {
                        this.decoder.setCached(false);
                        leftButton.setText(TextDecoder.decode(new byte[0], 151));
                    } else {
                        this.decoder.setCached(false);
                        leftButton.setText(StringDecoder2.decode(new byte[0], 227));
                    }
                }
                // Mode 1 listeners do not receive the dialog; the left one also gets the title
                // view.
                leftButton.setOnClickListener(new UpdateOptionAltClickListener(this, leftButton, titleView, progressBar, mode));
                rightButton.setText(StringDecoder2.decode(new byte[0], 150));
                rightButton.setOnClickListener(new UpdateExitClickListener(this, mode));
            } else if (mode == 2) {
                String decodedString = this.decoder.getSource();
                String resolvePath2 = CacheStore.resolvePath(TextDecoder.decode(new byte[0], 51), decodedString, "");
                if (!TextUtils.isEmpty(resolvePath2) && new File(resolvePath2).exists()) {
                    progressBar.setProgress(100);
                    leftButton.setText(TextDecoder.decode(new byte[0], 245));
                    this.decoder.setCached(true);
                    leftButton.setTag(resolvePath2);
                } else {
                    // target always ends up as this.decoder, so cached is cleared whichever label
                    // was chosen.
                    StringDecoder target;
                    if (this.decoder.isRetryable()) {
                        leftButton.setText(StringDecoder2.decode(new byte[0], 134));
                        target = this.decoder;
                    } else {
                        leftButton.setText(TextDecoder.decode(new byte[0], 241));
                        target = this.decoder;
                    }
                    target.setCached(false);
                }
                // Unlike mode 1, both mode 2 listeners receive the dialog itself.
                leftButton.setOnClickListener(new UpdateOptionClickListener(this, dialog, leftButton, progressBar, mode));
                rightButton.setText(TextDecoder.decode(new byte[0], 25));
                rightButton.setOnClickListener(new UpdateDismissClickListener(this, mode, dialog));
            } else {
                // Any mode other than 0, 1 or 2 returns here, so no event is tracked and the
                // inflated dialog is never shown.
                return;
            }
            Map<String, Object> hashMap = new HashMap<>();
            // The mode is boxed so it can go into the event's property map.
            Integer i = mode;
            hashMap.put(TextDecoder.decode(new byte[0], 105), i);
            EventTracker.trackEvent(TextDecoder.decode(new byte[0], 49), hashMap);
            dialog.show();
            // Any dismissal restores PromoView verbosity, the same call that mode 0 makes straight
            // away.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    PromoView.getInstance().setVerbose(true);
                }
            });
            return;
        }
        // Not ready yet: try again later
        AdManager.runDelayed(new UpdateRetryRunnable(this), 2000L);
    }
}
