package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.VideoInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.TemplateModel;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.virtual.widget.VirtualVideoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * The host of the rewarded video screen: shows one ad item in a RewardVideoView on a video template and passes the
 * activity's life to it. The view finishes the activity when the ad closes.
 */
public class RewardVideoActivity extends Activity {
    // the ad to show next, handed over by start()
    private static AdItem pendingItem;
    private static UnifiedVivoRewardVideoAdListener pendingListener;
    private static MediaListener pendingMediaListener;
    private static String pendingSource;

    private BaseRewardView rewardView;

    static class TemplateView extends FrameLayout implements IContainer {
        private final ViewBase root;

        TemplateView(Context context, ViewBase root) {
            super(context);
            this.root = root;
            if (root.getNativeView() != null) {
                addView(root.getNativeView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }

        @Override
        public ViewBase getVirtualView() {
            return root;
        }
    }

    public static void start(Activity activity, AdItem item, String sourceAppend,
            UnifiedVivoRewardVideoAdListener listener, MediaListener mediaListener) {
        pendingItem = item;
        pendingSource = sourceAppend;
        pendingListener = listener;
        pendingMediaListener = mediaListener;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdItem item = pendingItem;
        pendingItem = null;
        if (item == null) {
            finish();
            return;
        }
        VafContext vafContext = new VafContext(this);
        // the video template: its node names are hidden like the names the screen looks them up by
        VirtualVideoView video = new VirtualVideoView(vafContext, "");
        VideoInfo videoInfo = item.getVideo();
        video.setSrc(videoInfo == null ? "" : videoInfo.getVideoUrl());
        RewardVideoView view = new RewardVideoView(this,
                new TemplateModel(new TemplateView(this, video), vafContext), 0);
        rewardView = view;
        view.setRewardVideoAdListener(pendingListener);
        view.setMediaListener(pendingMediaListener);
        pendingListener = null;
        pendingMediaListener = null;
        // the tree names no number for the rewarded type or its render style: 1 for both
        view.bindAd(item, null, pendingSource, 1, 1);
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rewardView != null) {
            rewardView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rewardView != null) {
            rewardView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        if (rewardView != null) {
            rewardView.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (rewardView != null) {
            rewardView.destroy();
        }
        super.onDestroy();
    }
}
