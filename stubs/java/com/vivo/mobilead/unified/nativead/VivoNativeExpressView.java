// Stand-in for the vivo ad SDK's native express ad view (com.vivo.mobilead.unified.nativead): a plain container
// that the caller places; it holds the ad's video listener.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VivoNativeExpressView extends FrameLayout {
    protected MediaListener mediaListener;

    public VivoNativeExpressView(Context context) {
        super(context);
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void destroy() {
        removeAllViews();
    }
}
