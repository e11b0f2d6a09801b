// Stand-in for the vivo ad SDK's native ad data (com.vivo.ad.nativead.NativeResponse). The placeholder is a video ad
// (material mode 4) with a title and a description and nothing to fetch: no icon, ad mark or image. Registering its
// views counts as its impression; a click on the click view is its click.
package com.vivo.ad.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    public static final int MODE_VIDEO = 4;
    private final String title;
    private final String desc;
    private final NativeAdListener listener;

    public NativeResponse(String title, String desc, NativeAdListener listener) {
        this.title = title;
        this.desc = desc;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return null;
    }

    public String getAdMarkUrl() {
        return null;
    }

    public List<String> getImgUrl() {
        return new ArrayList<String>();
    }

    // 0: an app not installed, 1: installed; anything else: not an app
    public int getAPPStatus() {
        return 0;
    }

    public int getMaterialMode() {
        return MODE_VIDEO;
    }

    public void registerView(ViewGroup container, View clickView) {
        registerView(container, clickView, null);
    }

    public void registerView(ViewGroup container, View clickView, NativeVideoView videoView) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        });
        if (videoView != null) {
            videoView.start();
        }
        listener.onAdShow(this);
    }
}
