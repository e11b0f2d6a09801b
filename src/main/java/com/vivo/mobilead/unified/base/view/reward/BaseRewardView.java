/*
 * An abstract screen for rewarded video ads, built on a RelativeLayout. The host passes in the
 * listeners and the ad item with its back-link info, sourceAppend, ad type and render style, then
 * forwards pause, resume, back presses and destroy from its own lifecycle. Subclasses supply all
 * of the behaviour.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * The screen of a rewarded video ad, as its host activity drives it.
 */
public abstract class BaseRewardView extends RelativeLayout {

    public BaseRewardView(Context context) {
        super(context);
    }

    public abstract void setMediaListener(MediaListener listener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void bindAd(AdItem item, BackUrlInfo backUrlInfo, String sourceAppend, int adType,
            int renderStyle);

    public abstract void onStart();

    public abstract void pause();

    public abstract void resume();

    public abstract void onBackPressed();

    public abstract void destroy();
}
