/*
 * Wraps the order dialog. It forwards the primary and secondary click listeners to the dialog's
 * own setters and loads a cover image into the inherited logo view.
 */
package app.pay.order.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import app.pay.order.dialog.StringDecoder;

/**
 * The two-option order dialog under the names the pay channel uses.
 */
public class OrderDialog extends StringDecoder {

    public OrderDialog(Context context, int activeStatus, String appName) {
        super(context, activeStatus, appName);
    }

    public void setPrimaryListener(View.OnClickListener listener) {
        setAdClickListener(listener);
    }

    public void setSecondaryListener(View.OnClickListener listener) {
        setPluginsListener(listener);
    }

    public void setCoverUrl(String url) {
        // Does nothing when the dialog has no logo view or the URL is null or empty, so no fetch
        // starts.
        if (logoView == null || TextUtils.isEmpty(url)) {
            return;
        }
        app.sdk.core.common.image.StringDecoder.getInstance().fetch(getContext(), url,
                new app.sdk.core.common.image.StringDecoder.EventMonitorListener() {
            @Override
            public void onSuccess(String source, Bitmap bitmap) {
                // The image is set only on success; on error the logo view keeps whatever it
                // showed before.
                logoView.setImageBitmap(bitmap);
            }

            @Override
            public void onError(String source, String message) {
            }
        });
    }
}
