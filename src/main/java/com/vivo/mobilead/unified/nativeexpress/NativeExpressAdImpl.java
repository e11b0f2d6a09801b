/*
 * Loads one native express ad through the NativeExpressAD SDK and relays its callbacks to the base
 * class's listener and to AdReporter. A load starts in loadAd(String), either from requestAd
 * without a token or from the bidding path in loadAd(AdItem, long) with the bid token. The SDK
 * then calls adListener. Success is signalled only after the loaded view renders: onADLoaded
 * stores and renders the view, and onRenderSuccess or onRenderFail reports the outcome.
 * createExpressView later wraps the stored view, and the click, close and exposure callbacks
 * forward to the listener only once that wrapper exists.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.parser.ParserBase;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.h.StatusCodes;
import com.vivo.mobilead.unified.base.view.wrapper.WrappedNativeExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.AdResultBuilder;

import java.util.List;

import protection.strings.runtime.codec.impl.StringDecoder;
import protection.strings.runtime.codec.impl.StringDecoder3;

public class NativeExpressAdImpl extends BaseNativeExpressAd {
    /**
     * One callback object serves every NativeExpressAD this instance creates. It reads reportInfo
     * and reportFlag when each callback fires, so the values current at that moment are the ones
     * reported.
     */
    private NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            if (NativeExpressAdImpl.this.listener != null && expressView != null) {
                NativeExpressAdImpl.this.listener.onAdClick(expressView);
            }
            // The click is reported even when no listener or wrapper is present.
            AdReporter.reportClick(StringDecoder.decode(new byte[]{}, 4),
                    String.valueOf(ParserBase.AdGlobalConfig.sourceId),
                    reportInfo.mediaId, reportInfo.requestId, reportInfo.positionId,
                    0, false, reportFlag);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            if (NativeExpressAdImpl.this.listener != null && expressView != null) {
                NativeExpressAdImpl.this.listener.onAdClose(expressView);
            }
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            if (NativeExpressAdImpl.this.listener != null && expressView != null) {
                NativeExpressAdImpl.this.listener.onAdShow(expressView);
            }
            // Milliseconds since the base class's startTime; for example, a start at 1000 and an
            // exposure at 4500 report 3500.
            long elapsed = System.currentTimeMillis() - NativeExpressAdImpl.this.startTime;
            AdReporter.reportExposure(StringDecoder3.decode(new byte[]{}, 205),
                    String.valueOf(ParserBase.AdGlobalConfig.sourceId),
                    reportInfo.mediaId, reportInfo.requestId, reportInfo.positionId,
                    elapsed, 0, reportFlag);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // An empty list or a null first view counts as a failed load with code 402116,
            // reported both to the listener and to AdReporter.
            if (list == null || list.size() <= 0 || list.get(0) == null) {
                NativeExpressAdImpl.this.notifyLoadResult(new AdResultBuilder().setMessage(StringDecoder3.decode(new byte[]{}, 118)).setCode(402116).setSuccess(false).setSource(ParserBase.AdGlobalConfig.sourceId));
                AdReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId,
                        StringDecoder3.decode(new byte[]{}, 76), reportInfo.mediaId, 0, 1, 2, 402116,
                        StringDecoder.decode(new byte[]{}, 100), ParserBase.AdGlobalConfig.sourceId, reportFlag);
                return;
            }
            NativeExpressAdImpl.this.nativeExpressView = list.get(0);
            // Load success is not notified here; the outcome comes later through onRenderSuccess
            // or onRenderFail.
            NativeExpressAdImpl.this.nativeExpressView.render();
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onNoAD(AdError adError) {
            int errorCode;
            String errorMsg;
            // A null error falls back to code -1 and an empty message. The listener gets the code
            // converted by StatusCodes.parseCodeA, while AdReporter gets the raw SDK code.
            if (adError != null) {
                errorCode = adError.getErrorCode();
                errorMsg = adError.getErrorMsg();
            } else {
                errorCode = -1;
                errorMsg = "";
            }
            NativeExpressAdImpl.this.notifyLoadResult(new AdResultBuilder().setMessage(errorMsg).setCode(StatusCodes.parseCodeA(errorCode)).setSuccess(false).setSource(ParserBase.AdGlobalConfig.sourceId));
            AdReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId,
                    StringDecoder3.decode(new byte[]{}, 255), reportInfo.mediaId, 0, 1, 2, errorCode,
                    errorMsg, ParserBase.AdGlobalConfig.sourceId, reportFlag);
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            NativeExpressAdImpl.this.notifyLoadResult(new AdResultBuilder()
                    .setMessage(StringDecoder3.decode(new byte[]{}, 218))
                    .setCode(402116).setSuccess(false)
                    .setSource(ParserBase.AdGlobalConfig.sourceId));
            // The view that failed to render is destroyed after the failure is notified.
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            AdReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId,
                    StringDecoder.decode(new byte[]{}, 126), reportInfo.mediaId, 0, 1, 2, 402116,
                    StringDecoder3.decode(new byte[]{}, 34), ParserBase.AdGlobalConfig.sourceId, reportFlag);
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            // This is the only callback that notifies success; its load report uses result 1,
            // where failures use 2.
            NativeExpressAdImpl.this.notifyLoadResult(new AdResultBuilder()
                    .setSource(ParserBase.AdGlobalConfig.sourceId)
                    .setSuccess(true));
            AdReporter.reportLoadResult(reportInfo.positionId, reportInfo.requestId,
                    StringDecoder.decode(new byte[]{}, 246), reportInfo.mediaId, 0, 1, 1, -10000,
                    "", ParserBase.AdGlobalConfig.sourceId, reportFlag);
        }
    };
    /**
     * Set by onADLoaded from the first loaded view and read by createExpressView; it stays null
     * until a load returns at least one view.
     */
    private NativeExpressADView nativeExpressView;

    public NativeExpressAdImpl(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd(AdItem adItem, long currentTimeMillis) {
        // Bidding path: without an item or its bid info there is no token, so the load fails at
        // once with code 402116.
        if (adItem == null || adItem.getBidInfo() == null) {
            notifyLoadResult(
                    new AdResultBuilder()
                            .setMessage(StringDecoder.decode(new byte[]{}, 241))
                            .setCode(402116)
                            .setSuccess(false)
                            .setSource(ParserBase.AdGlobalConfig.sourceId));
            return;
        }
        try {
            // Set before the load so that every later report and the wrapper carry it.
            reportFlag = true;
            loadAd(adItem.getBidInfo().getToken());
        } catch (Exception e) {
            notifyLoadResult(
                    new AdResultBuilder()
                            .setMessage(StringDecoder3.decode(new byte[]{}, 172))
                            .setCode(402116)
                            .setSuccess(false)
                            .setSource(ParserBase.AdGlobalConfig.sourceId));
        }
    }

    @Override
    public void requestAd() {
        // A null token makes loadAd(String) build the SDK object without a token.
        loadAd((String) null);
    }

    @Override
    public void createExpressView() {
        // Does nothing until onADLoaded has stored a view; the wrapper is what the listener
        // callbacks receive.
        if (nativeExpressView != null) {
            expressView = new WrappedNativeExpressView(context, nativeExpressView, reportInfo.mediaId, reportInfo.requestId, reportInfo.positionId, reportFlag);
        }
    }

    public void loadAd(String str) {
        // A missing context, params or position id fails the load before any SDK object is
        // created.
        if (this.context == null || this.params == null || TextUtils.isEmpty(this.params.getPositionId())) {
            notifyLoadResult(new AdResultBuilder().setSource(ParserBase.AdGlobalConfig.sourceId).setCode(402116).setMessage(StringDecoder3.decode(new byte[]{}, 166)).setSuccess(false));
            return;
        }
        // The configured width is converted to pixels, and a result of zero or less keeps
        // ADSize(-1, -2). For example, a width that converts to 900 pixels gives ADSize(900, -2).
        int width = toPixels(this.context, this.params.getNativeExpressWidth());
        ADSize adSize = new ADSize(-1, -2);
        if (width > 0) {
            adSize = new ADSize(width, -2);
        }
        // A non-empty token selects the constructor that takes it; otherwise the plain constructor
        // is used.
        NativeExpressAD nativeExpressAD = !TextUtils.isEmpty(str) ? new NativeExpressAD(this.context, adSize, this.params.getPositionId(), this.adListener, str) : new NativeExpressAD(this.context, adSize, this.params.getPositionId(), this.adListener);
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setEnableUserControl(true)
                .setAutoPlayPolicy(this.params.getVideoPolicy())
                .setAutoPlayMuted(true);
        nativeExpressAD.setVideoOption(builder.build());
        // Requests a single ad, which matches onADLoaded using only the first view.
        nativeExpressAD.loadAD(1);
        int i = ParserBase.AdGlobalConfig.sourceId;
        // The request is reported after loadAD returns, with the current reportFlag.
        AdReporter.reportRequest(reportInfo.positionId, reportInfo.requestId,
                StringDecoder3.decode(new byte[]{}, 216), 1, 0, 1, i, 1, reportFlag);
    }
}
