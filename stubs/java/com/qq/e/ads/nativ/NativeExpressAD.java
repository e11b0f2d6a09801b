// Stand-in for the outside ad SDK's native express ad loader. On its first use it starts the SDK's utility layer
// (SdkStartup.initSdk), then it loads plain placeholder ads and tells the listener on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.ads.comm.plugin.util.SdkStartup;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADLoaded(List<NativeExpressADView> views);

        void onADOpenOverlay(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError error);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);
    }

    private static boolean started;

    private final Context context;
    private final ADSize adSize;
    private final NativeExpressADListener listener;

    /**
     * The posId is ignored in this stub, unlike the real ad SDK, which requests ads for that
     * placement id; the views loaded here are local placeholders.
     */
    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.listener = listener;
    }

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener, String token) {
        this(context, adSize, posId, listener);
    }

    /**
     * The video options are dropped here, whereas the real ad SDK applies them to the video ads it
     * loads.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD(final int count) {
        startSdk();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (context == null || count <= 0) {
                    listener.onNoAD(new AdError(count <= 0 ? 4001 : 4002, "no ad"));
                    return;
                }
                List<NativeExpressADView> views = new ArrayList<NativeExpressADView>();
                for (int i = 0; i < count; i++) {
                    views.add(new NativeExpressADView(context, adSize, listener));
                }
                listener.onADLoaded(views);
            }
        });
    }

    private static synchronized void startSdk() {
        if (started) {
            return;
        }
        started = true;
        try {
            SdkStartup.initSdk();
        } catch (Throwable t) {
            GDTLogger.w("SDK start-up failed", t);
        }
    }
}
