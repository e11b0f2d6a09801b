// Stand-in for the vivo ad SDK's container of a native ad's views (com.vivo.mobilead.unified.base.view.VivoNativeAdContainer).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
