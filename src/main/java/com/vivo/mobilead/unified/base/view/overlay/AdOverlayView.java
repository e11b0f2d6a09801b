/*
 * Binds the named nodes of a virtual-view reward video layout to typed fields, then drives their
 * visibility, text and images from one bound ad. bindViews must run first: it looks up each node
 * by name and keeps it only if it has the expected type, so every later method null-checks the
 * field and does nothing when the node is absent. bindAd stores the ad and may start building a
 * blurred bitmap, which arrives later in blurBitmap and is read by showContent. The remaining
 * methods switch between the loading and content states and pass lifecycle, playback and exposure
 * events on to the content view.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ImageMaterial;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.MultiLevelCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.vaf.widget.VafContentView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.util.AssetUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.preload.LoadManager;
import com.vivo.mobilead.util.resource.preload.callback.LoadCallback;

import java.io.File;

import CyreTra.util.util.crypto.Session.StringDecoder2;
import CyreTra.util.util.crypto.Session.StringDecoder3;

/**
 * vaf 激励视频布局中广告层组件的绑定与状态控制
 */
public class AdOverlayView {

    /**
     * Both start visible in bindViews; showLoading hides the shade, and showContent shows it again
     * and paints it with the ad image.
     */
    private ViewBase backgroundView, shadeView;

    /**
     * Receives all loading, playback, lifecycle and callback forwarding; stays null when the
     * layout has no matching node.
     */
    private VafContentView contentView;

    private NativeText titleText;

    private ViewBase maskView;

    private com.vivo.mobilead.unified.base.vaf.widget.VafActionView actionView;

    private com.vivo.mobilead.unified.base.vaf.widget.VafRatingView ratingView;

    private NativeText ratingText;

    private NativeText userCountText;

    private NativeImage iconImage;

    private NativeImage coverImage;

    /**
     * Set by bindAd; showContent, loadBlurImage and applyBlur use it without a null check, so
     * bindAd must be called before them.
     */
    private AdItem ad;

    private int sourceType;

    private int sourceId;

    private String pageTag;

    private BackUrlInfo backUrlInfo;

    private Context context;

    /**
     * Written from the blur callback some time after bindAd; showContent uses it only while it is
     * non-null and not recycled.
     */
    private Bitmap blurBitmap;

    public NativeText clickText;

    private boolean hasEndPage;

    private boolean interactiveStyle;

    // 1: the end page shows after a click, 2: after the video ended
    private int endSource;

    /**
     * The context is used for orientation checks, for asset loading and by the finishing check in
     * the blur callback.
     */
    public AdOverlayView(Context context) {
        this.context = context;
    }

    /**
     * 绑定 vaf 布局中的组件
     *
     * @param rootView vaf 布局根节点
     */
    public void bindViews(final RewardVideoView rewardView, ViewBase rootView) {
        if (rootView == null) {
            return;
        }
        // The value 1 is what the visibility checks in this class treat as shown, and 2 is used
        // throughout to hide a node.
        backgroundView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 226));
        shadeView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 89));
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (shadeView != null) {
            shadeView.setVisibility(1);
        }
        // 内容区域
        ViewBase contentGroup = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 148));
        // Each instanceof check leaves the field null when the node is missing or has another
        // type, instead of failing.
        if (contentGroup instanceof VafContentView) {
            contentView = (VafContentView) contentGroup;
        }
        ViewBase infoGroup = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 249));
        if (infoGroup != null) {
            ViewBase titleView = infoGroup.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 163));
            if (titleView instanceof NativeText) {
                titleText = (NativeText) titleView;
            }

            ViewBase coverView = infoGroup.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 18));
            if (coverView instanceof NativeImage) {
                coverImage = (NativeImage) coverView;
            }
            // This local lookup only hides the mask inside the info group; the maskView field is
            // assigned from the root at the end of this method.
            ViewBase maskView = infoGroup.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 155));
            if (maskView != null) {
                maskView.setVisibility(2);
            }
        }
        // 点击引导文字
        ViewBase clickView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 167));
        if (clickView instanceof NativeText) {
            final NativeText clickTextView = (NativeText) clickView;
            clickText = clickTextView;
            View clickNativeView = clickTextView.getNativeView();
            if (clickNativeView != null) {
                // Returning true on ACTION_DOWN while the text is clickable is what lets this
                // listener receive the matching ACTION_UP, where the end action fires; when the
                // text is not clickable, false lets the event pass on.
                clickNativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        boolean clickable = clickTextView.isClickable() || clickTextView.isClick2();
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            if (clickable) {
                                return true;
                            }
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            if (clickable) {
                                if (rewardView != null) {
                                    rewardView.handleEndAction();
                                }

                                return true;
                            }

                        }
                        return false;
                    }
                });
            }
            // A default label is applied only when the layout left the text empty.
            if (com.vivo.advv.TextUtils.isEmpty(clickTextView.getText())) {
                clickTextView.setText(StringDecoder2.decode(new byte[]{}, 104));
            }
        }
        // 按钮
        ViewBase actionGroup = rootView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 51));
        if (actionGroup instanceof com.vivo.mobilead.unified.base.vaf.widget.VafActionView) {
            actionView = (com.vivo.mobilead.unified.base.vaf.widget.VafActionView) actionGroup;
        }
        // 评分星级
        ViewBase ratingGroup = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 87));
        if (ratingGroup instanceof com.vivo.mobilead.unified.base.vaf.widget.VafRatingView) {
            ratingView = (com.vivo.mobilead.unified.base.vaf.widget.VafRatingView) ratingGroup;
        }
        // 评分文字
        ViewBase ratingTextView = rootView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 188));
        if (ratingTextView instanceof NativeText) {
            ratingText = (NativeText) ratingTextView;
        }
        // 评分人数
        ViewBase userCountTextView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 17));
        if (userCountTextView instanceof NativeText) {
            userCountText = (NativeText) userCountTextView;
        }
        // 图标
        ViewBase iconView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 224));
        if (iconView instanceof NativeImage) {
            iconImage = (NativeImage) iconView;
        }
        // 遮罩
        maskView = rootView.findViewBaseByName(StringDecoder3.decode(new byte[]{}, 227));
    }

    /**
     * 更新内部子 View 信息
     */
    public void updateInfo(Context context) {
        // Does nothing until bindAd has set an ad.
        if (ad == null) {
            return;
        }
        AppInfo adDetails = ad.getAppInfo();
        if (adDetails != null) {
            // The score is clamped into 4..5: 3.2 becomes 4, 4.6 stays 4.6 and 7 becomes 5.
            float rating = 0;
            if (adDetails != null) {
                if (adDetails.getScore() < 4) {
                    rating = 4;
                } else {
                    rating = adDetails.getScore();
                }
                if (rating > 5) {
                    rating = 5;
                }
            } else {
                rating = 4;
            }

            if (ratingView != null) {
                ratingView.setRating(rating);
            }
            // Text nodes are filled only while empty, so values set by the layout win; Java float
            // formatting turns a clamped 4 into "4.0".
            if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                ratingText.setText("" + rating);
            }
            if (userCountText != null && com.vivo.advv.TextUtils.isEmpty(userCountText.getText())) {
                String downloadCount = adDetails.getDownloadCount();
                if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                    // The suffix is added only when a download count exists; otherwise the node
                    // keeps its empty text.
                    userCountText.setText(downloadCount + StringDecoder2.decode(new byte[]{}, 146));
                }
            }
            // A bundled asset drawable is used only when the layout gave the icon no source.
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable drawable = AssetUtils.getDrawable(context, StringDecoder2.decode(new byte[]{}, 199));
                iconImage.setImageDrawable(drawable, true);
            }
        } else {
            // Without app info, every app-related node is hidden instead of filled.
            if (ratingView != null) {
                ratingView.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (maskView != null) {
                maskView.setVisibility(2);
            }
            if (userCountText != null) {
                userCountText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    /**
     * 设置广告内容层回调
     *
     * @param listener 回调接口
     */
    public void setListener(WebCallback listener) {
        // Only takes effect after bindViews; before that contentView is null and the listener is
        // dropped.
        if (contentView != null) {
            contentView.setCallback(listener);
        }
    }

    /**
     * 设置广告数据
     */
    public void bindAd(AdItem ad, String pageTag, BackUrlInfo backUrlInfo, int sourceType, int sourceId) {
        // Replaces any earlier ad; the blur work started at the end may finish after this method
        // returns.
        this.ad = ad;
        this.backUrlInfo = backUrlInfo;
        this.pageTag = pageTag;
        this.ad.getAdId();
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        loadBlurImage();
    }

    public void setHasEndPage(boolean hasEndPage) {
        this.hasEndPage = hasEndPage;
    }

    public void setInteractiveStyle(boolean interactiveStyle) {
        this.interactiveStyle = interactiveStyle;
    }

    public void setEndSource(int endSource) {
        this.endSource = endSource;
    }

    // before the end page shows (again): its content runs
    public void reset() {
        setContentPaused(false);
    }

    /**
     * A null cover hides the cover node; an empty or null title keeps whatever text the node
     * already has.
     */
    public void setCover(String title, Bitmap cover) {
        if (cover != null) {
            if (coverImage != null) {
                coverImage.setBitmap(cover);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }

        if (titleText != null) {
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        }
    }

    /**
     * 设置内容区域是否可见
     *
     * @param visible 是否可见
     */
    public void setContentVisible(boolean visible) {
        if (contentView != null) {
            contentView.setContentVisible(visible);
        }
    }

    public void setContentPaused(boolean paused) {
        if (contentView != null) {
            contentView.setPaused(paused);
        }
    }
    /**
     * Compares with 1, the value that bindViews and showClickText use to show nodes.
     */
    public boolean isClickTextVisible() {
        return clickText != null && clickText.getVisibility() == 1;
    }

    public boolean isBackgroundVisible() {
        return backgroundView != null && backgroundView.getVisibility() == 1;
    }

    public void hideBackground() {
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
    }

    /**
     * 展示加载中
     */
    public void showLoading() {
        // Loading state: background shown, shade hidden, and the content area shown with its
        // loading state set to 0 and loading started.
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (shadeView != null) {
            shadeView.setVisibility(2);
        }
        if (contentView != null) {
            contentView.setVisibility(1);
            contentView.setLoadingState(0);
            contentView.startLoading();
        }
    }

    public void showContent() {
        // Content state reverses showLoading: background and shade shown, content area hidden, and
        // the shade painted with the ad image.
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }
        if (shadeView != null) {
            shadeView.setVisibility(1);
        }
        if (contentView != null) {
            contentView.setVisibility(2);
        }
        // The bitmap is chosen in this order: a live blurred bitmap, then the cached image for the
        // material URL, then a bundled asset.
        final ImageMaterial ecpmImage = ad.getImageMaterial();
        String url = ecpmImage == null ? "" : ecpmImage.getUrl();
        Bitmap bitmap = blurBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            if (!TextUtils.isEmpty(url)) {
                bitmap = MultiLevelCache.getInstance().getBitmap(url);
            } else {
                bitmap = null;
            }
            if (bitmap == null) {
                bitmap = AssetUtils.getBitmap(context, StringDecoder2.decode(new byte[]{}, 16));
            }
        }
        if (bitmap != null) {
            Paint shaderPaint = null;
            // A bitmap whose shape matches the screen is tiled through a repeating shader, and any
            // other bitmap is set as a plain background image; in portrait a 720x1280 image is
            // tiled, while a 1280x720 one is not.
            if (NetworkUtils.isPortrait(context)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    shaderPaint = new Paint();
                    shaderPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    shaderPaint = new Paint();
                    shaderPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            if (shadeView != null) {
                if (shaderPaint != null) {
                    shadeView.setShaderPaint(shaderPaint);
                } else {
                    shadeView.setBackgroundImg(bitmap);
                }
            }
        }
    }

    public void showClickText() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    public void showClickTextOnly() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    public void onResume() {
        if (contentView != null) {
            contentView.onResume();
        }
    }

    /**
     * Passes the bound ad to the action view's click handling; nothing happens when the layout has
     * no action node.
     */
    public void onActionClick() {
        if (actionView != null) {
            actionView.handleClick(ad);
        }
    }

    /**
     * Forwards the page tag, back URL info and source values captured by bindAd.
     */
    public void onExpose() {
        if (contentView != null) {
            contentView.onExpose(ad, pageTag, backUrlInfo, sourceType, sourceId);
        }
    }

    public void onClose() {
        if (contentView != null) {
            contentView.onClose();
        }
    }

    private void loadBlurImage() {
        // A blurred cover is built only when the ad has no separate background URL.
        if (TextUtils.isEmpty(ad.getBackgroundUrl())) {
            loadCover(ad);
        }
    }

    /**
     * 设置视频播放状态
     *
     * @param isPlaying 是否播放中
     */
    public void setPlaying(boolean isPlaying) {
        // The playing state is only forwarded; this class keeps no copy of it.
        if (contentView != null) {
            contentView.setPlaying(isPlaying);
        }
    }

    /**
     * 更新进度条
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        if (contentView != null) {
            contentView.setProgress(progress);
        }
    }

    private void loadCover(AdItem ad) {
        int materialType = ad.getMaterialType();
        ImageMaterial ecpmImage = ad.getImageMaterial();
        if (ecpmImage == null) {
            return;
        }
        String url = ecpmImage.getUrl();
        // Only material types 2, 8 and 12 go on to blurring; any other type leaves blurBitmap
        // unset.
        if (materialType == 2
                || materialType == 8
                || materialType == 12) {
            // Async ads load through LoadManager and are blurred in onBitmapLoaded; file and error
            // results are ignored, so blurBitmap stays null. Otherwise the memory cache is read
            // directly, and a miss passes null, which applyBlur ignores.
            if (ad.isAsyncLoadImage()) {
                LoadManager.getInstance().load(url, new LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        applyBlur(bitmap);
                    }

                    @Override
                    public void onFileLoaded(String url, byte[] data, File file) {
                    }

                    @Override
                    public void onError(VivoAdError error) {
                    }
                });
            } else {
                applyBlur(MultiLevelCache.getInstance().getBitmap(url));
            }
        }
    }

    private void applyBlur(Bitmap bitmap) {
        // Missing or recycled bitmaps, ads without app info and ads whose background blur value is
        // 0 are all skipped.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (ad.getAppInfo() == null) {
            return;
        }
        if (ad.getAppInfo().getBackgroundBlur() == 0) {
            return;
        }
        boolean blurEnable = false;
        // This is the same orientation rule as in showContent, so only a bitmap that would be
        // tiled there gets blurred; a square bitmap passes in both orientations.
        if (NetworkUtils.isPortrait(context)) {
            if (bitmap.getWidth() <= bitmap.getHeight()) {
                blurEnable = true;
            }
        } else {
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                blurEnable = true;
            }
        }
        if (blurEnable) {
            BlurUtils.blur(bitmap, 1.0f, 20, new BlurUtils.BlurCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // The result is dropped if the hosting Activity is finishing, so a late
                    // callback keeps no bitmap for a closing screen.
                    if (AdOverlayView.this.isActivityFinishing(AdOverlayView.this.context)) {
                        return;
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        AdOverlayView.this.blurBitmap = bitmap;
                    }
                }

                @Override
                public void onFailed() {
                    // On failure the code only logs, and showContent falls back to the unblurred
                    // image.
                    LogUtil.log(StringDecoder2.decode(new byte[]{}, 80), StringDecoder2.decode(new byte[]{}, 177));
                }
            });
        }
    }

    /**
     * A context that is not an Activity is never treated as finishing.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        // Only the content view is released here; the stored bitmaps and views are left as they
        // are.
        if (contentView != null) {
            contentView.destroy();
        }
    }
}
