/*
 * Lets a NativeExpressADView appear where a VivoNativeExpressView is expected by placing it inside
 * this wrapper at full width. It is added only when it has no parent yet, because an Android view
 * can sit in only one parent at a time. destroy tears down the wrapper first and then the wrapped
 * view.
 */
package com.vivo.mobilead.unified.base.view.wrapper;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * A native express view of the second network shown as the SDK's own express view.
 */
public class WrappedNativeExpressView extends VivoNativeExpressView {
    private final NativeExpressADView adView;

    public WrappedNativeExpressView(Context context, NativeExpressADView adView, String mediaId, String requestId,
            String positionId, boolean bidding) {
        super(context);
        this.adView = adView;
        if (adView.getParent() == null) {
            addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        adView.destroy();
    }
}
