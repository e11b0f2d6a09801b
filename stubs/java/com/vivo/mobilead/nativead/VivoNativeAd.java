// Stand-in for the vivo ad SDK's native (self-render) ad loader (com.vivo.mobilead.nativead.VivoNativeAd). It answers
// after a main-thread hop: an empty position id (the hidden ids are empty at run time) gets no ad, any other id one
// placeholder response.
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    public static final int NO_POSITION = 402114;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String id = params == null ? null : params.getPositionId();
                if (id == null || id.length() == 0) {
                    listener.onNoAD(new AdError(NO_POSITION, "no position id", "", ""));
                    return;
                }
                List<NativeResponse> list = new ArrayList<NativeResponse>();
                list.add(new NativeResponse("Ad", "Placeholder ad", listener));
                listener.onADLoaded(list);
            }
        });
    }
}
