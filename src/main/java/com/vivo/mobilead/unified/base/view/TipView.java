package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * A short message over the ad screen (wait for the reward, the video starts, ...).
 */
public class TipView {
    private final Context context;
    private Toast toast;

    public TipView(Context context) {
        this.context = context;
    }

    public void show(String message) {
        hide();
        if (TextUtils.isEmpty(message)) {
            return;
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
