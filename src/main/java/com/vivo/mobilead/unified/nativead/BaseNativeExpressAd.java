package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdResultBuilder;
import com.vivo.mobilead.util.DisplayUtil;

/**
 * Base of a native express ad of one ad source: loads, makes its view, and tells the listener the outcome.
 */
public abstract class BaseNativeExpressAd {
    protected Context context;
    protected AdParams params;
    protected UnifiedVivoNativeExpressAdListener listener;
    protected VivoNativeExpressView expressView;
    protected ReportInfo reportInfo = new ReportInfo();
    // true when the ad was won by a bidding token
    protected boolean reportFlag;
    protected long startTime;

    public static class ReportInfo {
        public String mediaId;
        public String requestId;
        public String positionId;
    }

    public BaseNativeExpressAd(Context context, AdParams params) {
        this.context = context;
        this.params = params;
        if (params != null) {
            reportInfo.positionId = params.getPositionId();
        }
        startTime = System.currentTimeMillis();
    }

    public void setListener(UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public abstract void loadAd(AdItem adItem, long currentTimeMillis);

    public abstract void requestAd();

    public abstract void createExpressView();

    protected void notifyLoadResult(AdResultBuilder result) {
        if (result.isSuccess()) {
            createExpressView();
            if (listener != null) {
                listener.onAdReady(expressView);
            }
        } else if (listener != null) {
            listener.onAdFailed(new VivoAdError(result.getCode(), result.getMessage()));
        }
    }

    // dp to px; a width not set (-1) stays negative
    protected int toPixels(Context context, int dp) {
        return dp <= 0 ? dp : DisplayUtil.dp2px(context, dp);
    }
}
